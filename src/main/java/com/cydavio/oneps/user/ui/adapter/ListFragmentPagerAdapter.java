/*
 * Pages through a fixed list of fragments using the older FragmentPagerAdapter. A null list counts
 * as empty, and getItem returns null for a null list or for any position at or beyond the list's
 * end instead of throwing an index error.
 */
package com.cydavio.oneps.user.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ListFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public ListFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        if (fragments == null || fragments.size() <= position) {
            return null;
        }
        return fragments.get(position);
    }
}
