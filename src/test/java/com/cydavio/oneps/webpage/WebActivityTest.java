/*
 * Drives the privacy page end to end under Robolectric. Clicking the agreement link on the welcome
 * screen yields the Intent that starts the web screen. The test then checks that screen's WebView:
 * the loaded URL, the bridge, URL filtering and settings. It then pulls down to reload and feeds
 * progress and title callbacks through the WebChromeClient to the progress bar, refresh spinner
 * and header. Last, it checks that Back walks the page history before finishing. The single method
 * depends on this order, since each step uses state the one before left behind.
 */
package com.cydavio.oneps.webpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.webpage.activity.WebActivity;
import com.cydavio.oneps.welcome.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The web page itself: the privacy page opened from the welcome screen. */
@RunWith(AppTestRunner.class)
public class WebActivityTest {

    @Test
    public void privacyPageLoadsReloadsAndGoesBack() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(com.cydavio.oneps.welcome.R.id.tvAcceptUserAgreement).performClick();
        // Robolectric records a started activity instead of launching it, so the Intent is popped
        // here and handed to a real activity controller, which delivers its extras to the new
        // screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView web = shadowOf(webView);
        // The webLink extra is the URL the activity loads, so the comparison uses the extra rather
        // than a literal.
        assertEquals(intent.getStringExtra("webLink"), web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("jsBridge") instanceof JsBridge);
        // Over https, and no other site, no cleartext page and no mixed or local content reach the bridge.
        assertTrue(intent.getStringExtra("webLink").startsWith("https://adm.app-backend.example/"));
        WebViewClient client = web.getWebViewClient();
        // false means the WebView keeps the navigation itself; true means the client took it over,
        // so another host and plain http both get diverted away from the page.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://adm.app-backend.example/one-ps-back/#/pages/questions/question"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "http://adm.app-backend.example/one-ps-back/"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        assertFalse(webView.getSettings().getAllowFileAccess());
        // Pull down: the page reloads; the page's progress and title reach the bar and the header.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        pullDown(refresh);
        // Advances the main looper so the frames SwipeRefreshLayout posted for the pull can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The spinner waits for View.onAnimationEnd, which Robolectric's animations never call.
        ReflectionHelpers.callInstanceMethod(refresh.getChildAt(1), "onAnimationEnd");
        // Exactly one reload shows the refresh listener fired once for the single pull.
        assertEquals(1, web.getReloadInvocations());
        assertTrue(refresh.isRefreshing());
        WebChromeClient chrome = web.getWebChromeClient();
        chrome.onProgressChanged(webView, 5);
        chrome.onReceivedTitle(webView, "Privacy Policy");
        View progress = activity.findViewById(R.id.webProgress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Progress 100 starts hiding the bar; two seconds of looper time let the fade run out,
        // after which the bar is GONE and the spinner has stopped.
        chrome.onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, progress.getVisibility());
        assertFalse(refresh.isRefreshing());
        // A new load while the bar still fades out shows the bar whole again.
        chrome.onProgressChanged(webView, 5);
        chrome.onProgressChanged(webView, 100);
        // 500 ms is shorter than the two seconds used above for a full fade, so the bar is still
        // fading when the next load reports progress 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        chrome.onProgressChanged(webView, 5);
        assertEquals(1f, progress.getAlpha(), 0f);
        chrome.onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The title arrived with the first load; it is read last to show that the later progress
        // events left the header alone.
        assertEquals("Privacy Policy", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());

        // Back goes back in the page's history first, then leaves.
        web.setCanGoBack(true);
        // ShadowWebView answers canGoBack from the flag set above, so the activity takes the
        // history branch and calls goBack instead of finishing.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A finger pulling the page down. */
    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // A press at y 10, moves to 60 and 400, and a release at 400: a drag of 390 px, long
        // enough to trigger the refresh here.
        int[] ys = {10, 60, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            // Index 0 is the press, index 3 the release at the same y as the last move, and the
            // ones between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time and are 10 ms apart; x stays at the view's horizontal
            // centre and metaState 0 means no modifier keys.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, view.getWidth() / 2f, ys[i], 0));
        }
    }
}
