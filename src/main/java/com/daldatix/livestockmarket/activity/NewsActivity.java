package com.daldatix.livestockmarket.activity;

import android.os.Bundle;

import com.daldatix.livestockmarket.utils.MyConstantsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * News list for one symbol. Extras: "url" = the symbol and "stockNameIndex" = the title. Same
 * screen as MarketNews: a Yahoo symbol ("D05.SI") reads its headline feed, an "EXCH:SYM" the
 * company-news feed that the Google quote page reads.
 */
public class NewsActivity extends MarketNews {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("stockNameIndex"));
    }

    @Override
    protected String feedUrl() {
        String symbol = getIntent().getStringExtra("url");
        try {
            String encoded = URLEncoder.encode(symbol, "UTF-8");
            if (symbol.contains(":")) {
                return "https://finance.google.com/finance/company_news?q=" + encoded + "&output=rss";
            }
            return String.format(MyConstantsKt.getTOPNEWS(), encoded);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
