/*
 * Forwards page load progress and received titles to a WebViewListener after WebChromeClient's own
 * handling, so the activity can update its progress bar and title.
 */
package com.cydavio.oneps.webpage;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

    private WebViewListener listener;
    public ProgressChromeClient(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        listener.onTitleReceived(title);
    }
}
