package com.daldatix.livestockmarket.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.adapter.GoogleViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Google News by category: the nine GN_* pages of GoogleViewPager in tabs. GoogleViewPager has
 * no page titles, so they are given here, in its page order.
 */
public class GoogleNews extends AppCompatActivity {
    private String[] pageTitle = {"Business", "Top Stories", "Nation", "World", "Health", "Science", "Technology", "Sports", "Entertainment"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_host);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Google News");

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new GoogleViewPager(getSupportFragmentManager()) {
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
