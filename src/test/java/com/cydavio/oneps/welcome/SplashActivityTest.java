/*
 * Covers the three ways the launcher screen can go, reading and writing the same multi-process
 * MMKV store the app uses. Before each test it waits until app start has flagged the update
 * request and saved the ad cloud config. It then empties the recorded analytics events so each
 * test sees only its own. Each test sets store keys (agreement, welcome flag, ad config) before
 * building SplashActivity, then reads the next started activity and the logged events.
 */
package com.cydavio.oneps.welcome;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.utils.UpdateChecker;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.welcome.activity.SplashActivity;
import com.cydavio.oneps.welcome.activity.WelcomeActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The launcher screen's three branches. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same MMKV instance the app reads, so values encoded here are what SplashActivity sees.
     */
    private final MMKV store = MmkvStore.multiProcessMmkv;

    @Before
    public void appStarted() {
        // await polls until both conditions hold; without it the tests would race app start, which
        // writes these two keys.
        await("app start", () -> store.decodeInt("sfUpdateInfoRequested", 0) == 1
                && store.decodeString("adCloudConfig") != null);
        // Drops events logged during app start, which would otherwise break the emptiness and
        // order checks below.
        MobclickAgent.getEvents().clear();
    }

    /** Not agreed: waits for the update check (Back does nothing), then opens Welcome; no analytics yet. */
    @Test
    public void notAgreedWaitsForUpdateCheckThenOpensWelcome() {
        // Resetting the flag to 0 makes the update check look unfinished, which is what holds the
        // splash on screen.
        store.encode("sfUpdateInfoRequested", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A full down and up Back pair; the activity still not finishing and nothing started
        // afterwards shows Back is swallowed while waiting.
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Running the check sets the flag the splash waits on; await then polls until the splash
        // finishes on its own.
        new UpdateChecker(app).checkUpdate();
        await("splash to move on", splash::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), nextScreen());
        assertTrue(MobclickAgent.getEvents().isEmpty());
    }

    /** Agreed, ads on: the splash ad shows in its container, its countdown end moves on to Main. */
    @Test
    public void agreedShowsSplashAdThenMain() {
        agree();
        // welcomeShow 0 marks the welcome pages as already seen, so after the ad the next screen
        // is Main rather than Welcome.
        store.encode("welcomeShow", 0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup container = splash.findViewById(R.id.flSplashAdContainer);
        assertEquals(1, container.getChildCount());
        container.getChildAt(0).performClick();
        // 3.5 s of looper time covers the ad's countdown, after which Main is the next started
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(MainActivity.class.getName(), nextScreen());
        List<Object> events = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> event : MobclickAgent.getEvents()) {
            Map<String, Object> p = event.getValue();
            // Each event becomes either "SPLASH " plus its SPLASH value or its ad_state, so one
            // ordered list can be compared; the splash entry carries null, giving "SPLASH null".
            events.add(p.containsKey("SPLASH") ? "SPLASH " + p.get("SPLASH") : p.get("ad_state"));
        }
        assertEquals(Arrays.asList("ad_start", "SPLASH null", "ad_success", "ad_show", "ad_click"), events);
    }

    /** Agreed, ads off, update check done: moves on at once, to Welcome while welcomeShow was never stored. */
    @Test
    public void agreedWithAdsOffMovesOnAtOnce() {
        agree();
        // Overwrites the config app start stored, turning ads off for this run.
        store.encode("adCloudConfig", "{\"enable\":false}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Read straight after setup with no looper idling, which is what moving on at once means
        // here.
        assertEquals(WelcomeActivity.class.getName(), nextScreen());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.flSplashAdContainer)).getChildCount());
    }

    /** As after agreeing in an earlier run. */
    private void agree() {
        // Together with initSdks this leaves what an earlier agreement would: the flag stored and
        // the ad SDKs started for the app's channel.
        store.encode("sfUserAgreement", 1);
        AdManager.getInstance().initSdks(app, AdManager.getInstance().getChannel(app));
    }

    private String nextScreen() {
        // getNextStartedActivity pops the queue and returns null when nothing was started, so this
        // throws unless a screen is expected.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }
}
