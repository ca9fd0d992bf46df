package com.daldatix.livestockmarket.activity;

import android.os.Bundle;

import com.daldatix.livestockmarket.utils.MyConstantsKt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * News list for one symbol. Extras: "url" = the symbol ("D05.SI", or "EXCH:SYM", of which the
 * part after ':' is used) and "stockNameIndex" = the title. Same screen as MarketNews, on the
 * symbol's headline feed.
 */
public class NewsActivity extends MarketNews {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("stockNameIndex");
        setTitle(name != null ? name : symbol());
    }

    private String symbol() {
        String symbol = getIntent().getStringExtra("url");
        if (symbol == null) {
            return "";
        }
        return symbol.substring(symbol.indexOf(':') + 1);
    }

    @Override
    protected String feedUrl() {
        try {
            return String.format(MyConstantsKt.getTOPNEWS(), URLEncoder.encode(symbol(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
