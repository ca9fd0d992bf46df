/*
 * Holds two mutable base URLs; callers append ticker symbols or search text to the end.
 */
package com.daldatix.livestockmarket.utils

/**
 * Ends with an empty symbols parameter; fields limits which quote values come back.
 */
var Main_URL = "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&fields=symbol,shortName,longName,regularMarketPrice,regularMarketChange,regularMarketChangePercent,fiftyTwoWeekRange,regularMarketDayLow,regularMarketDayHigh,regularMarketTime,regularMarketOpen,regularMarketPreviousClose&symbols="

/**
 * The callback parameter asks for a JSONP reply, wrapping the JSON in a function call.
 */
var Search_URL = "http://d.yimg.com/autoc.finance.yahoo.com/autoc?callback=YAHOO.Finance.SymbolSuggest.ssCallback&region=US&lang=en-US&query="
