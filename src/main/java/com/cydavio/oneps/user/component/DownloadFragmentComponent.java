/*
 * Declares one injection method that fills a DownloadFragment's dependencies.
 */
package com.cydavio.oneps.user.component;

import com.cydavio.oneps.user.ui.fragment.DownloadFragment;

public interface DownloadFragmentComponent {
    void injectDownloadFragment(DownloadFragment fragment);
}
