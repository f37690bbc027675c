/*
 * Feeds a ViewPager2 with one UnityFragment per wallpaper, each built when needed from that
 * wallpaper and its position. The list is kept by reference and its size is the page count, so any
 * change to the list must be followed by a notify call on this adapter.
 */
package com.cydavio.oneps.user.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.fragment.UnityFragment;

import timber.log.Timber;

import java.util.List;

public class ViewPager2FragmentAdapter extends FragmentStateAdapter {
    private final List<Wallpaper> wallpapers;

    public ViewPager2FragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Wallpaper> wallpapers) {
        super(fragmentManager, lifecycle);
        this.wallpapers = wallpapers;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Wallpaper wallpaper = wallpapers.get(position);
        // Logs the position and local path under a fixed tag each time a page fragment is created.
        Timber.tag("1PS").d(ViewPager2FragmentAdapter.class.getName() + "--" + position+"--"+wallpaper.getLocalPath());
        return UnityFragment.newInstance(wallpaper, position);
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
