/*
 * Tests the XAd ad library as the app sets it up; Robolectric instruments its classes so they read
 * the same shadowed clock as the test. setUp waits for the ad cloud config, marks the agreement
 * given and clears logged events. It also resets the library's cached splash and interstitial ads
 * and its shared-preferences counters through reflection, pins the wall clock and builds a bare
 * activity. Tests then load and show ads by position and read the outcome from the analytics
 * events the app logs. They also check frequency limits and Unity splash initialisation.
 */
package com.cydavio.oneps.xad;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.bravenix.commercialization.XAd;
import com.bravenix.commercialization.constant.AdType;
import com.bravenix.commercialization.core.AdFrequencyController;
import com.bravenix.commercialization.custom.skip.SplashSkipViewSimple1;
import com.bravenix.commercialization.model.config.AdConfig;
import com.bravenix.commercialization.util.sp.AdSpManager;
import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.utils.MmkvStore;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.splash.services.UnityServices;
import com.unity3d.splash.services.init.AdsInitializer;
import com.unity3d.splash.services.init.listeners.ListenerRegistry;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

/** XAd over the CSJ/GDT stand-ins, logging to the app (instrumented: one clock); Unity splash init. */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "com.bravenix.commercialization")
public class XAdTest {
    /**
     * A singleton whose state outlives each test, hence the resets in setUp.
     */
    private final XAd xad = XAd.INSTANCE;
    private ComponentActivity activity;

    @Before
    public void setUp() throws Exception {
        await("ad config", () -> MmkvStore.multiProcessMmkv.decodeString("adCloudConfig") != null);
        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        MobclickAgent.getEvents().clear();
        // Robolectric keeps singletons between tests: drop cached ads and counts
        for (String name : new String[]{"mSplashAd", "mInterstitialAd"}) field(com.bravenix.commercialization.core.AdManager.class, name).set(null, null);
        ((SharedPreferences) ((kotlin.Lazy<?>) field(AdSpManager.class, "sp$delegate").get(null)).getValue()).edit().clear().commit();
        // A fixed wall clock at noon gives a known day, so moves of 61 s never cross midnight;
        // GregorianCalendar months count from 0.
        SystemClock.setCurrentTimeMillis(new GregorianCalendar(2024, 5, 3, 12, 0).getTimeInMillis());
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    }

    @Test
    public void readmeExampleShowsSplashWithSkipViewAndInterstitial() {
        // initialize throws IllegalStateException here, so the rest runs on XAd as it was already
        // set up.
        assertThrows(IllegalStateException.class, () -> xad.initialize(RuntimeEnvironment.getApplication(), AdManager.getInstance()));
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        List<String> done = new ArrayList<>();
        // The dismiss callback records when the splash flow ends; its place in the list shows skip
        // came first.
        xad.loadSplashAd(activity, "splash", AdType.SPLASH, () -> done.add("dismiss"));
        loadInter("interstitial");

        xad.showSplashAd(container);
        SplashSkipViewSimple1 skip = new SplashSkipViewSimple1();
        View skipView = skip.onCreateSkipView(activity);
        skipView.setOnClickListener(v -> done.add("skip"));
        // The skip view is added by the caller with the view's own layout params.
        container.addView(skipView, skip.getLayoutParams());
        idleMainLooper();
        skipView.performClick();
        // Four seconds of looper time let the splash end, so dismiss fires after the skip click.
        idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("skip", "dismiss"), done);

        xad.showInterAd(activity);
        idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Success and show events both name these two unit ids in load order: splash first, then
        // interstitial.
        List<String> best = Arrays.asList("gdt_splash_high", "gdt_interstitial_high");
        assertEquals(best, events("ad_success", "ad_unit_id"));
        assertEquals(best, events("ad_show", "ad_unit_id"));
    }

    @Test
    public void unitsRunHighEcpmThenFillByCpmFailuresFallThroughAdIsKeptUntilItExpires() {
        // High tier: csj cpm 3, gdt cpm 8; fill tier: csj_fill cpm 1, gdt cpm 9; empty ids fail.
        // The fails GDT, CSJ, GDT mean the high tier is tried by falling cpm (8, then 3), then the
        // fill tier (9, which fails, then csj_fill at 1, which succeeds).
        setConfig("order", 0, unit("csj", "", 3) + "," + unit("gdt", "", 8), unit("csj", "csj_fill", 1) + "," + unit("gdt", "", 9));
        loadInter("order");
        assertEquals(Arrays.asList("GDT", "CSJ", "GDT"), events("ad_fail", "ad_platform"));
        assertEquals(Arrays.asList("csj_fill"), events("ad_success", "ad_unit_id"));
        loadInter("order");
        // Four ad_start events, one per unit tried by the first load.
        assertEquals(4, events("ad_start", "ad_type").size()); // kept: no new load

        idleMainLooper(61, TimeUnit.SECONDS); // units expire after 60 s
        // Showing the expired ad opens no dialog, and the next load fetches again, giving a second
        // success.
        xad.showInterAd(activity);
        idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        loadInter("order");
        assertEquals(2, events("ad_success", "ad_type").size());
    }

    @Test
    public void whenEveryUnitFailsSplashGoesOnAndANewConfigReplacesTheOldUnits() {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors reaching RxJava's global handler are collected, so the last assertion shows the
        // failure path raised none.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // An empty high tier and one fill unit with an empty id make every unit fail.
        setConfig("fail", 0, "", unit("gdt", "", 1));
        loadInter("fail");
        List<String> done = new ArrayList<>();
        xad.loadSplashAd(activity, "fail", AdType.SPLASH, () -> done.add("dismiss"));
        idleMainLooper();
        // After idling, the splash calls dismiss once, so the caller moves on even with no ad.
        assertEquals(Arrays.asList("dismiss"), done);
        // A new config for the same position replaces the units: gdt_new loads and is the only
        // success.
        setConfig("fail", 0, "", unit("gdt", "gdt_new", 1));
        loadInter("fail");
        assertEquals(Arrays.asList("gdt_new"), events("ad_success", "ad_unit_id"));
        assertEquals(List.of(), unhandled);
    }

    @Test
    public void intervalAndDailyLimitHoldUntilTheDayChanges() {
        // Interval 60 000 ms and daily_limit 2: after one show canShow is false until 61 s pass;
        // after the second it stays false since the count reached 2.
        AdConfig config = setConfig("freq", 60_000, "", unit("gdt", "g", 1));
        AdFrequencyController freq = AdFrequencyController.INSTANCE;
        assertTrue(freq.canShow("freq", config));
        freq.onAdShown("freq");
        assertFalse(freq.canShow("freq", config));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertTrue(freq.canShow("freq", config));
        freq.onAdShown("freq");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        assertFalse(freq.canShow("freq", config)); // daily limit 2

        // A day later the count resets; one more show gives 1 for today, so the two earlier shows
        // were not carried over.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        assertTrue(freq.canShow("freq", config));
        freq.onAdShown("freq");
        assertEquals(1, AdSpManager.INSTANCE.getShownTimesToday("freq"));
    }

    @Test
    public void unitySplashInitializerRegistersOnceAndMapsBothInitErrors() throws Exception {
        // The static listener set; comparing its size before and after shows how many listeners
        // the four calls registered.
        Set<?> registry = (Set<?>) field(ListenerRegistry.class, "listeners").get(null);
        int before = registry.size();
        List<String> errors = new ArrayList<>();
        com.unity3d.splash.IUnityAdsListener listener = (error, message) -> errors.add(error + ": " + message);
        // A null activity and an empty game id each report through the listener; the last call has
        // no listener to report to. In all, the game id becomes 1234 and the registry grows by
        // one.
        AdsInitializer.initialize(null, "1234", listener, true, false);
        AdsInitializer.initialize(activity, "", listener, true, false);
        AdsInitializer.initialize(activity, "1234", listener, true, false);
        AdsInitializer.initialize(activity, "", null, true, false);
        assertEquals(Arrays.asList("INIT_SANITY_CHECK_FAIL: no activity", "INVALID_ARGUMENT: empty game id"), errors);
        assertEquals("1234", UnityServices.getGameId());
        assertEquals(before + 1, registry.size());
    }

    private void loadInter(String position) {
        xad.loadInterAd(activity, position, AdType.INTERSTITIAL);
        // Idling lets the load callbacks and events run before the caller reads them.
        idleMainLooper();
    }

    private static AdConfig setConfig(String position, long interval, String high, String fill) {
        // Gson's fromJson parses leniently, so the single-quoted JSON is accepted; it yields one
        // strategy for the position with daily limit 2 and the given high and fill ad_infos lists.
        AdConfig config = new Gson().fromJson("{'enable':true,'load_strategy':[{'position_id':'" + position + "','enable':true,'interval':"
                + interval + ",'daily_limit':2,'high_ecpm_ids':{'ad_infos':[" + high + "]},'fill_ids':{'ad_infos':[" + fill + "]}}]}", AdConfig.class);
        XAd.INSTANCE.setConfig(config);
        return config;
    }

    private static String unit(String platform, String id, double cpm) {
        // Every unit expires after 60 000 ms; only platform, id and cpm vary.
        return "{'platform':'" + platform + "','unit_id':'" + id + "','expire_time_ms':60000,'cpm':" + cpm + "}";
    }

    private static List<String> events(String state, String key) {
        List<String> out = new ArrayList<>();
        // Keeps only events named ad with the given ad_state and returns the chosen field of each
        // as a string, so a missing field appears as "null".
        for (Map.Entry<String, Map<String, Object>> event : MobclickAgent.getEvents()) {
            Map<String, Object> p = event.getValue();
            if (event.getKey().equals("ad") && state.equals(p.get("ad_state"))) out.add(String.valueOf(p.get(key)));
        }
        return out;
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // Lets setUp read and reset the library's private static fields.
        field.setAccessible(true);
        return field;
    }
}
