/*
 * Feeds a ViewPager from two parallel arrays. getItem returns the fragment at a position and
 * getPageTitle returns the title at the same index, so the titles array must be at least as long
 * as the fragments array.
 */
package com.milario.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 数组-ViewPager
 *
 */

public class FragmentArrayPagerAdapter extends FragmentPagerAdapter {
    private Fragment[] fragments;
    private String[] titles;

    public FragmentArrayPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragments array reports zero pages, so the pager never asks for an item or a
        // title.
        return fragments == null ? 0 : fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }
}
