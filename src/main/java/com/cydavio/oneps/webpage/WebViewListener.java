/*
 * Receives page load progress and title updates from ProgressChromeClient.
 */
package com.cydavio.oneps.webpage;

import android.webkit.WebView;

public interface WebViewListener {
    void onProgressChanged(WebView view, int newProgress);
    void onTitleReceived(String title);
}
