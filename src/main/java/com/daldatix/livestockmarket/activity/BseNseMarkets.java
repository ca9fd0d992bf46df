/*
 * Gives TabsHost a four-page adapter. The title array sets both the page count and the tab labels,
 * and getItem builds a new fragment whose position matches its title's index.
 */
package com.daldatix.livestockmarket.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.daldatix.livestockmarket.fragment.GainerBse;
import com.daldatix.livestockmarket.fragment.GainerNse;
import com.daldatix.livestockmarket.fragment.LoserBse;
import com.daldatix.livestockmarket.fragment.LoserNse;

/**
 * BSE/NSE gainers and losers in four tabs. No extras; nothing in the app starts it.
 */
public class BseNseMarkets extends TabsHost {

    @Override
    protected PagerAdapter pages() {
        return new Pages(new String[]{"BSE Gainers", "BSE Losers", "NSE Gainers", "NSE Losers"}) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new GainerBse();
                    case 1:
                        return new LoserBse();
                    case 2:
                        return new GainerNse();
                    // Position 3, the last of the four titles, lands here. The default also
                    // catches any other index, so getItem never returns null.
                    default:
                        return new LoserNse();
                }
            }
        };
    }
}
