/*
 * Shows the page named by the webLink intent extra in a WebView, with a title bar, a progress bar
 * and pull-to-refresh. ProgressChromeClient sends progress and titles back through the
 * WebViewListener methods. WebProgress reports when loading finishes, which stops the refresh
 * spinner. The page's script gets a JsBridge object named jsBridge, and navigation is limited to
 * https pages on the starting host. Back first walks the WebView's history, and onDestroy detaches
 * and destroys the view.
 */
package com.cydavio.oneps.webpage.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.utils.StatusBarUtils;
import com.cydavio.oneps.webpage.JsBridge;
import com.cydavio.oneps.webpage.ProgressChromeClient;
import com.cydavio.oneps.webpage.R;
import com.cydavio.oneps.webpage.WebViewListener;
import com.cydavio.oneps.widget.WebProgress;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;

public class WebActivity extends BaseActivity implements WebViewListener {

    private WebView webView;
    private SwipeRefreshLayout refreshLayout;
    private WebProgress webProgress;
    private TextView titleView;
    private ImageView backButton;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_web;
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        webView = findViewById(R.id.webView);
        refreshLayout = findViewById(R.id.refreshLayout);
        webProgress = findViewById(R.id.webProgress);
        titleView = findViewById(R.id.tvTitle);
        backButton = findViewById(R.id.ivBack);
        StatusBarUtils.setStatusBar(this, false, findViewById(R.id.statusBarView), R.color.color_000000, 32, false);
        initWebView();
        bindListeners();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The same extra is read again in shouldOverrideUrlLoading as the allowed host for every
        // navigation.
        String url = getIntent().getStringExtra("webLink");
        webView.loadUrl(url);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    private void bindListeners() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        webProgress.setOnFinishStateListener(new WebProgress.ProgressStateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // Ends the swipe spinner whenever a load finishes, whether or not a swipe started
                // it.
                refreshLayout.setRefreshing(false);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only https pages of the site first opened load here, so no other page gets
                // the bridge.
                Uri uri = Uri.parse(url);
                String startHost = Uri.parse(getIntent().getStringExtra("webLink")).getHost();
                // Returning true cancels the navigation, so an http link, or an https link to
                // another host, is dropped and the current page stays. Hosts must match exactly,
                // so a subdomain of the start host counts as another host.
                return !"https".equals(uri.getScheme()) || !TextUtils.equals(uri.getHost(), startHost);
            }
        });
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLoadWithOverviewMode(false);
        mWebSettings.setSaveFormData(true);//保存表单数据
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setBuiltInZoomControls(true);//支持内置缩放控件
        mWebSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        mWebSettings.setAppCacheEnabled(true);//支持缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setUseWideViewPort(true);
        // Together with a text zoom of 100, the page keeps its own scale and font size regardless
        // of the system settings.
        webView.setInitialScale(100);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSettings.setBlockNetworkImage(false);// 解决图片不显示

        // 开启 DOM storage API 功能
        mWebSettings.setDomStorageEnabled(true);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // An https page may not load http subresources.
        mWebSettings.setMixedContentMode(
                WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        mWebSettings.setTextZoom(100); // 防止网站字体被系统设置影响

        mWebSettings.setAllowFileAccess(false);

        // Any page loaded in this view can call the JsBridge methods marked @JavascriptInterface
        // through window.jsBridge; the bridge gets this activity as its context.
        webView.addJavascriptInterface(new JsBridge(this), "jsBridge");
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        webProgress.setWebProgress(newProgress);
    }

    @Override
    public void onTitleReceived(String title) {
        // Empty titles are ignored so the previous title stays visible.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited in the view before it closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view is removed from its parent and its clients are cleared before destroy, so the
        // WebView no longer holds this activity's listeners.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }

        webView.stopLoading();
        webView.removeAllViews();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume, including when the user returns from another screen.
        AnalyticsEvents.INSTANCE.reportClick("WEB", null);
    }
}
