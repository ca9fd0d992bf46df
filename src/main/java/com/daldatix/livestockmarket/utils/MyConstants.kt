package com.daldatix.livestockmarket.utils

/**
 * Yahoo v7 quote prefix ending in "symbols=", so callers append one symbol or a comma list. It
 * has no "fields" filter, because the detail page reads values beyond Main_URL's list.
 */
var GURL = "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&symbols="

/**
 * Start of a Yahoo v8 chart URL; callers append the symbol ('^' escaped as %5E), then the query
 * string, then GRAPHPART_2.
 */
var GRAPHPART_1 = "https://query1.finance.yahoo.com/v8/finance/chart/"

/**
 * Last query parameters of a chart URL. Callers put the "&" before it, so it must not start
 * with one.
 */
var GRAPHPART_2 = "corsDomain=finance.yahoo.com&.tsrc=finance"

/**
 * Headline RSS feed for one symbol, used as a String.format pattern: the single "%s" takes the
 * URL-encoded symbol, and no other "%" may appear.
 */
var TOPNEWS = "https://feeds.finance.yahoo.com/rss/2.0/headline?s=%s&region=US&lang=en-US"

/**
 * Complete v7 quote URL for the fifteen commodity futures shown on the commodity screen: metals,
 * energy, grains, softs and livestock.
 */
var Commodity_New = "https://query1.finance.yahoo.com/v7/finance/quote?lang=en-US&formatted=true&symbols=GC=F,SI=F,PL=F,HG=F,PA=F,CL=F,NG=F,ZC=F,ZW=F,KC=F,CC=F,SB=F,CT=F,LE=F,HE=F"

/**
 * CSV quote URL for gold futures (symbol and last trade price). Only opened as a connection by
 * the crypto screen.
 */
var COMMO = "https://download.finance.yahoo.com/d/quotes.csv?s=GC=F&f=sl1&e=.csv"
