package com.daldatix.livestockmarket.gsm;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daldatix.livestockmarket.R;
import com.daldatix.livestockmarket.gsm.fragments.Africa;
import com.daldatix.livestockmarket.gsm.fragments.Asia;
import com.daldatix.livestockmarket.gsm.fragments.Australia;
import com.daldatix.livestockmarket.gsm.fragments.Europe;
import com.daldatix.livestockmarket.gsm.fragments.LatinAmerica;
import com.daldatix.livestockmarket.gsm.fragments.USA;
import com.google.android.material.tabs.TabLayout;

/**
 * Global stock markets: the six region fragments in tabs. No extras; nothing in the app starts
 * it yet.
 */
public class GlobalMarkets extends AppCompatActivity {
    private String[] pageTitle = {"USA", "Latin America", "Europe", "Asia", "Australia", "Africa"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs_host);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Global Markets");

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
