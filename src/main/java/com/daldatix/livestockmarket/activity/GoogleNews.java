package com.daldatix.livestockmarket.activity;

import androidx.viewpager.widget.PagerAdapter;

import com.daldatix.livestockmarket.adapter.GoogleViewPager;

/**
 * Google News by category: the nine GN_* pages of GoogleViewPager in tabs. GoogleViewPager has
 * no page titles, so they are given here, in its page order.
 */
public class GoogleNews extends TabsHost {

    private String[] pageTitle = {"Business", "Top Stories", "Nation", "World", "Health", "Science", "Technology", "Sports", "Entertainment"};

    @Override
    protected PagerAdapter pages() {
        return new GoogleViewPager(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitle[position];
            }
        };
    }
}
