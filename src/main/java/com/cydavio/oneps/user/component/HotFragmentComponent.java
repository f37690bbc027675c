/*
 * Declares one injection method that fills a HotFragment's dependencies.
 */
package com.cydavio.oneps.user.component;

import com.cydavio.oneps.user.ui.fragment.HotFragment;

public interface HotFragmentComponent {
    void injectHotFragment(HotFragment fragment);
}
