package com.daldatix.livestockmarket.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A toolbar, titled with the activity's label, over tabs and a ViewPager: the host of fragment
 * pages that no other screen holds. Up finishes it.
 */
public abstract class TabsHost extends AppCompatActivity {

    /** The pager's adapter, with the tab titles. */
    protected abstract PagerAdapter pages();

    /** One page per title, in order; getItem makes the fragment of a position. */
    protected abstract class Pages extends FragmentPagerAdapter {
        private final String[] titles;

        protected Pages(String[] titles) {
            super(getSupportFragmentManager());
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_host);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pages());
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
