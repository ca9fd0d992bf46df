package com.daldatix.livestockmarket.activity;

import androidx.viewpager.widget.PagerAdapter;

import com.daldatix.livestockmarket.fragment.GainerBse;
import com.daldatix.livestockmarket.fragment.GainerNse;
import com.daldatix.livestockmarket.fragment.LoserBse;
import com.daldatix.livestockmarket.fragment.LoserNse;

/**
 * BSE/NSE gainers and losers in four tabs. No extras; nothing in the app starts it yet.
 */
public class BseNseMarkets extends TabsHost {

    @Override
    protected PagerAdapter pages() {
        return pages(new String[]{"BSE Gainers", "BSE Losers", "NSE Gainers", "NSE Losers"}, position -> {
            switch (position) {
                case 0:
                    return new GainerBse();
                case 1:
                    return new LoserBse();
                case 2:
                    return new GainerNse();
                default:
                    return new LoserNse();
            }
        });
    }
}
