/*
 * Backs MainActivity's ViewPager with a plain list of fragments: getItem indexes into the list,
 * and getCount returns its size. addFragment does not call notifyDataSetChanged, so pages are
 * normally added before the pager shows them.
 */
package com.cybevex.crm.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of MainActivity, in the order they were added.
 */
public class MainActivityViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order is insertion order, and the same fragment can be added more than once.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MainActivityViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from the ArrayList.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
