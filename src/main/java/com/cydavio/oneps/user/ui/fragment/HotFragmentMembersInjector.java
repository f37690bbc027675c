/*
 * Copies dependencies into package-visible fields of HotFragment: the pager adapter, the
 * runtime-permission helper and the wallpaper list. Each method is a single assignment, so the
 * fragment sees a field only after its method has been called.
 */
package com.cydavio.oneps.user.ui.fragment;

import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.adapter.ViewPager2FragmentAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public final class HotFragmentMembersInjector {
  public static void injectAdapter(HotFragment instance, ViewPager2FragmentAdapter adapter) {
    instance.pagerAdapter = adapter;
  }

  public static void injectRxPermissions(HotFragment instance, RxPermissions rxPermissions) {
    instance.rxPermissions = rxPermissions;
  }

  public static void injectWallpapers(HotFragment instance, List<Wallpaper> wallpapers) {
    instance.wallpapers = wallpapers;
  }
}
