package com.daldatix.livestockmarket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatix.livestockmarket.fragment.GN_Business;
import com.daldatix.livestockmarket.fragment.GN_Canada;
import com.daldatix.livestockmarket.fragment.GN_Entertainment;
import com.daldatix.livestockmarket.fragment.GN_Health;
import com.daldatix.livestockmarket.fragment.GN_Science;
import com.daldatix.livestockmarket.fragment.GN_Sports;
import com.daldatix.livestockmarket.fragment.GN_Technology;
import com.daldatix.livestockmarket.fragment.GN_Top_Story;
import com.daldatix.livestockmarket.fragment.GN_World;

/**
 * Supplies nine news category fragments to a pager, mapping positions 0 to 8 onto business, top
 * story, Canada, world, health, science, technology, sports and entertainment fragments.
 * FragmentPagerAdapter calls getItem only for positions it has not yet built, so each branch
 * creates a fresh instance.
 */
public class GoogleViewPager extends FragmentPagerAdapter

{
    public GoogleViewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        // Must match the branches below: positions 0 to 7 are tested one by one, and every other
        // position returns GN_Entertainment.
        return 9;
    }

    @Override
    public Fragment getItem(int position)
    {

        // The branches are checked in order, so position 5 passes the first five tests and returns
        // GN_Science.
        if(position ==0){
            return new GN_Business();
        }
        if(position ==1){
            return new GN_Top_Story();
        }

        if(position ==2){
            return new GN_Canada();
        }
        if(position ==3){
            return new GN_World();
        }
        if(position ==4){
            return new GN_Health();
        }
        if(position ==5){
            return new GN_Science();
        }
        if(position ==6){
            return new GN_Technology();
        }
        if(position ==7){
            return new GN_Sports();
        }
        else {
            return new GN_Entertainment();
        }
    }
}
