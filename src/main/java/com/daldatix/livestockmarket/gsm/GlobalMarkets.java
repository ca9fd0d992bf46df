/*
 * Supplies the pages for a TabsHost screen. pages() builds an adapter from a titles array and a
 * getItem switch that line up by index, so each position gets a new fragment for the region named
 * at that same index.
 */
package com.daldatix.livestockmarket.gsm;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.daldatix.livestockmarket.activity.TabsHost;
import com.daldatix.livestockmarket.gsm.fragments.Africa;
import com.daldatix.livestockmarket.gsm.fragments.Asia;
import com.daldatix.livestockmarket.gsm.fragments.Australia;
import com.daldatix.livestockmarket.gsm.fragments.Europe;
import com.daldatix.livestockmarket.gsm.fragments.LatinAmerica;
import com.daldatix.livestockmarket.gsm.fragments.USA;

/**
 * Global stock markets: the six region fragments in tabs. No extras; nothing in the app starts
 * it.
 */
public class GlobalMarkets extends TabsHost {

    @Override
    protected PagerAdapter pages() {
        // The titles and the switch cases must stay in the same order; reordering one without the
        // other puts the wrong region under a tab.
        return new Pages(new String[]{"USA", "Latin America", "Europe", "Asia", "Australia", "Africa"}) {
            @Override
            public Fragment getItem(int position) {
                // Position 5, and any position outside 0 to 4, falls through to default, so
                // getItem returns Africa rather than null.
                switch (position) {
                    case 0:
                        return new USA();
                    case 1:
                        return new LatinAmerica();
                    case 2:
                        return new Europe();
                    case 3:
                        return new Asia();
                    case 4:
                        return new Australia();
                    default:
                        return new Africa();
                }
            }
        };
    }
}
