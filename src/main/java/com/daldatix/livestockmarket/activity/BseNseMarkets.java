package com.daldatix.livestockmarket.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.fragment.GainerBse;
import com.daldatix.livestockmarket.fragment.GainerNse;
import com.daldatix.livestockmarket.fragment.LoserBse;
import com.daldatix.livestockmarket.fragment.LoserNse;
import com.google.android.material.tabs.TabLayout;

/**
 * BSE/NSE gainers and losers in four tabs. No extras; nothing in the app starts it yet.
 */
public class BseNseMarkets extends AppCompatActivity {
    private String[] pageTitle = {"BSE Gainers", "BSE Losers", "NSE Gainers", "NSE Losers"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_host);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("BSE / NSE");

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return pageTitle.length;
            }

            @Override
            public Fragment getItem(int position) {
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
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return pageTitle[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
