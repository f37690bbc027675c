/*
 * Declares one injection method that fills a HomeFragment's dependencies.
 */
package com.cydavio.oneps.user.component;

import com.cydavio.oneps.user.ui.fragment.HomeFragment;

public interface HomeFragmentComponent {
    void injectHomeFragment(HomeFragment fragment);
}
