/*
 * Supplies five commodity category fragments to a pager, mapping positions 0 to 4 onto CM_Energy,
 * CM_Metals, CM_Grains, CM_LiveStock and CM_Softs. getCount and the branches in getItem have to
 * stay in step.
 */
package com.daldatix.livestockmarket.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldatix.livestockmarket.fragment.CM_Energy;
import com.daldatix.livestockmarket.fragment.CM_Grains;
import com.daldatix.livestockmarket.fragment.CM_LiveStock;
import com.daldatix.livestockmarket.fragment.CM_Metals;
import com.daldatix.livestockmarket.fragment.CM_Softs;

public class CommodityViewPager extends FragmentPagerAdapter

{
    public CommodityViewPager(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public Fragment getItem(int position)
    {

        // Each call builds a new fragment; FragmentPagerAdapter only calls getItem when no
        // fragment exists yet for that position. Any position other than 0 to 3 falls through to
        // CM_Softs.
        if(position ==0){
            return new CM_Energy();
        }
        if(position ==1){
            return new CM_Metals();
        }
        if(position ==2){
            return new CM_Grains();
        }
        if(position ==3){
            return new CM_LiveStock();
        }
        else {
            return new CM_Softs();
        }

    }
}
