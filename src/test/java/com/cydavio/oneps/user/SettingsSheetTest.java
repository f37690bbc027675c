/*
 * Robolectric tests of the settings bottom sheet, the SettingsFragment that MainActivity shows
 * when ivSettings is tapped. startMain clears the backend's recorded request headers, then builds
 * MainActivity and idles the main looper. Each test opens the sheet through openSettings, which
 * finds the fragment under its class name as the tag. The tests check the sheet's layout and
 * banner pager, the intents its rows start, how the MMKV values round-trip, the R18 tick reaching
 * the openRestrict header of channel list requests, and the gyro messages sent to UnityPlayer
 * whenever the sheet is dismissed.
 */
package com.cydavio.oneps.user;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.user.model.model.HomeRefreshEvent;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.fragment.SettingsFragment;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.webpage.activity.WebActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The settings sheet opened from MainActivity's settings button. */
@RunWith(AppTestRunner.class)
public class SettingsSheetTest {
    private Application app;
    private MainActivity main;
    /**
     * Counted by onRefresh only after a test registers this instance, which only the round-trip
     * test does.
     */
    private int refreshEvents;

    @Before
    public void startMain() {
        app = RuntimeEnvironment.getApplication();
        // Cleared first, so channelsOpenRestrict can only find requests made during this test.
        AppTestRunner.backend.lastHeaders.clear();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that the activity's setup posted to the main thread.
        ShadowLooper.idleMainLooper();
    }

    private static SettingsFragment openSettings(MainActivity main) {
        main.findViewById(R.id.ivSettings).performClick();
        ShadowLooper.idleMainLooper();
        // Null if the click did not add the sheet under its class-name tag.
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName());
    }

    /**
     * The cast to T comes from findViewById's generic return, so a wrong type fails at the
     * caller's assignment or cast.
     */
    private static <T extends View> T view(SettingsFragment sheet, int id) {
        return sheet.requireView().findViewById(id);
    }

    private Intent clickAndTakeIntent(SettingsFragment sheet, int id) {
        view(sheet, id).performClick();
        // getNextStartedActivity removes the intent from the application's queue, so each click
        // reads only the intent it started itself.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsButtonOpensTheWorkingSheet() {
        SettingsFragment sheet = openSettings(main);
        BottomSheetDialog dialog = (BottomSheetDialog) sheet.getDialog();
        assertTrue(dialog.isShowing());
        FrameLayout bottom = dialog.findViewById(R.id.design_bottom_sheet);
        // The sheet's container takes the full display height and opens expanded.
        assertEquals(main.getResources().getDisplayMetrics().heightPixels, bottom.getLayoutParams().height);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottom).getState());
        assertEquals(main.getColor(R.color.color_000000_alpha100), ((ColorDrawable) bottom.getBackground()).getColor());
        assertEquals(main.getString(R.string.version_tag) + "1.0.0", ((TextView) view(sheet, R.id.tvVersionInformation)).getText().toString());

        // Three banners from the server, looping, each page loaded through Glide.
        ViewPager2 pager = (ViewPager2) ((ViewGroup) view(sheet, R.id.bannerViewPager)).getChildAt(0);
        // Three banners from the server make the looping adapter report 3000 items.
        await("banners", () -> pager.getAdapter().getItemCount() == 3000);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        // The wait ends once the first page is bound and its ivLight view is GONE.
        await("banner image", () -> pages.getChildCount() > 0
                && pages.getChildAt(0).findViewById(R.id.ivLight).getVisibility() == View.GONE);

        Intent privacy = clickAndTakeIntent(sheet, R.id.tvPrivacyPolicy);
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertTrue(privacy.getStringExtra("webLink").startsWith("https://") && privacy.getStringExtra("webLink").contains("privacy"));
        Intent help = clickAndTakeIntent(sheet, R.id.rlHelp);
        assertTrue(help.getStringExtra("webLink").startsWith("https://") && help.getStringExtra("webLink").contains("question"));
        assertEquals(Intent.ACTION_VIEW, clickAndTakeIntent(sheet, R.id.tvRateApp).getAction());
        // With the channel's store installed, its page opens, from the application context too.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.tencent.android.qqdownloader";
        store.activityInfo.name = "Store";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getPackageName())), store);
        // Called with the application context rather than an activity, and the store's activity,
        // named "Store", is still started.
        WallpaperUtils.openAppMarket(app);
        assertEquals("Store", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Intent mail = clickAndTakeIntent(sheet, R.id.tvContribute);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail goes to the contact_info string as a mailto URI.
        assertEquals("mailto:" + main.getString(R.string.contact_info), mail.getDataString());

        view(sheet, R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Subscriber(tag = "refreshEvent")
    public void onRefresh(HomeRefreshEvent event) {
        refreshEvents++;
    }

    @Test
    public void valuesRoundTripAndRestoringWritesNothing() {
        SettingsFragment sheet = openSettings(main);
        // Nothing stored: unticked, strength at its default, and nothing written.
        SeekBar strength = view(sheet, R.id.sbEffectStrength);
        // With nothing stored, the strength bar starts at 200 and neither key exists.
        assertEquals(200, strength.getProgress());
        assertNull(MmkvStore.multiProcessMmkv.decodeString("rotateRange"));
        assertNull(MmkvStore.multiProcessMmkv.decodeString("gyroRate"));

        CheckBox battery = view(sheet, R.id.cbBattery);
        // Ticks trace the stored rate: the first tick writes "15.0", the second (unticking) writes
        // "30.0", and the third leaves the box ticked.
        battery.performClick();
        assertEquals("15.0", MmkvStore.multiProcessMmkv.decodeString("gyroRate"));
        battery.performClick();
        assertEquals("30.0", MmkvStore.multiProcessMmkv.decodeString("gyroRate"));
        battery.performClick();
        // setProgress stores the new value as the text "120" right away.
        strength.setProgress(120);
        assertEquals("120", MmkvStore.multiProcessMmkv.decodeString("rotateRange"));
        view(sheet, R.id.cbR18).performClick();
        // Dismissed and idled so the values are settled before the next screen reads them.
        sheet.dismiss();
        ShadowLooper.idleMainLooper();

        // The next opening (here in a new main screen) shows them and posts nothing.
        EventBus.getDefault().register(this);
        SettingsFragment again = openSettings(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(((CheckBox) view(again, R.id.cbBattery)).isChecked());
        assertEquals(120, ((SeekBar) view(again, R.id.sbEffectStrength)).getProgress());
        assertTrue(((CheckBox) view(again, R.id.cbR18)).isChecked());
        // Restoring the stored values into the widgets posts no refreshEvent.
        assertEquals(0, refreshEvents);
    }

    /** openRestrict of the latest channel list request the backend stand-in got. */
    private static String channelsOpenRestrict() {
        // Keys are request paths, so this returns the first value of openRestrict from the channel
        // list request, or null when none has been made.
        for (java.util.Map.Entry<String, com.sun.net.httpserver.Headers> e : AppTestRunner.backend.lastHeaders.entrySet()) {
            if (e.getKey().endsWith("api/app/list")) return e.getValue().getFirst("openRestrict");
        }
        return null;
    }

    @Test
    public void r18ReachesTheHomeRequestHeader() {
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(1);
        // Before the tick, the request sends "0".
        await("home channels", () -> "0".equals(channelsOpenRestrict()));
        SettingsFragment sheet = openSettings(main);
        view(sheet, R.id.cbR18).performClick();
        // The tick stores "1" under sfR18, and a later channel list request carries that value.
        assertEquals("1", MmkvStore.multiProcessMmkv.decodeString("sfR18"));
        await("home channels with R18", () -> "1".equals(channelsOpenRestrict()));
    }

    @Test
    public void everyDismissalReappliesGyro() {
        SettingsFragment sheet = openSettings(main);
        // Ticking battery from unticked gives rate 15.0, and strength 80 is sent as
        // setRotateRange(0.8).
        view(sheet, R.id.cbBattery).performClick();
        ((SeekBar) view(sheet, R.id.sbEffectStrength)).setProgress(80);
        // Cleared so the checks below see only messages sent because of the dismissal.
        UnityPlayer.sentMessages.clear();
        view(sheet, R.id.ivClose).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.sentMessages.contains("Setting.setGyroRate(15.0)"));
        assertTrue(UnityPlayer.sentMessages.contains("Setting.setRotateRange(0.8)"));

        // Back (cancel) dismisses too.
        SettingsFragment again = openSettings(main);
        // The tick was stored by the first sheet, so this click unticks it and the sent rate
        // becomes 30.0.
        view(again, R.id.cbBattery).performClick();
        UnityPlayer.sentMessages.clear();
        // Cancelling the dialog takes the back-button route, and it sends the gyro settings just
        // as ivClose does.
        again.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.sentMessages.contains("Setting.setGyroRate(30.0)"));
    }
}
