/*
 * Drives MainActivity under Robolectric through its tab pager, settings sheet, a failing update
 * request, the locale-change refresh, the back-press exit, both forms of the update dialog and the
 * result of the live-wallpaper picker. The tests share state through several channels: MMKV keys
 * written before start(), the messages UnityPlayer.sentMessages records, MobclickAgent's recorded
 * events counted by events(), and shown dialogs found by dialog(). Tests that check analytics
 * events or ads call agree() first. Update tests call storeUpdate() before start() so the dialog
 * is built from the stored info.
 */
package com.cydavio.oneps.main;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.R;
import com.cydavio.oneps.app.network.model.UpdateInfo;
import com.cydavio.oneps.app.receiver.LocaleChangeReceiver;
import com.cydavio.oneps.app.utils.AppLinks;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.app.utils.UpdateChecker;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.user.model.model.HomeRefreshEvent;
import com.cydavio.oneps.user.model.model.UnityEffectEvent;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.fragment.DownloadFragment;
import com.cydavio.oneps.user.ui.fragment.HomeFragment;
import com.cydavio.oneps.user.ui.fragment.HotFragment;
import com.cydavio.oneps.user.ui.fragment.SettingsFragment;
import com.cydavio.oneps.utils.MmkvStore;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The main screen, from its tabs to the update dialog and the live-wallpaper picker. */
@RunWith(AppTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onRefresh, but only after mainScreenRuns registers this instance with EventBus, so
     * the list counts only refreshes posted after that point.
     */
    private final List<HomeRefreshEvent> refreshes = new ArrayList<>();

    /**
     * Only posts carrying the "refreshEvent" tag reach this method.
     */
    @Subscriber(tag = "refreshEvent")
    public void onRefresh(HomeRefreshEvent event) {
        refreshes.add(event);
    }

    @Test
    public void mainScreenRuns() {
        // Agreement comes first because AppAdsTest shows nothing is reported before it, and this
        // test counts the settings click event.
        agree();
        // Both values are stored as strings and read at startup. "15.0" reaches Unity unchanged,
        // while "80" is sent as 0.8, so the range is divided by 100.
        MmkvStore.multiProcessMmkv.encode("gyroRate", "15.0");
        MmkvStore.multiProcessMmkv.encode("rotateRange", "80");
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.mainViewPager);
        // The indicator's first child is a CommonNavigator. Its title container holds one view per
        // tab in pager order, and each view has a tvTab label.
        LinearLayout titles = ((net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) ((MagicIndicator) main.findViewById(R.id.mainIndicator)).getChildAt(0)).getTitleContainer();
        assertEquals("Downloaded", ((TextView) titles.getChildAt(2).findViewById(R.id.tvTab)).getText().toString());
        // Clicking a title selects the pager page with the same index.
        titles.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The selected tab's label is scaled to 1.3 and the others to 0.8. Moving to page 1
        // therefore enlarges tab 1 and shrinks tab 2, which was selected a step earlier.
        pager.setCurrentItem(1, false);
        assertEquals(1.3f, titles.getChildAt(1).findViewById(R.id.tvTab).getScaleX(), 0.01f);
        assertEquals(0.8f, titles.getChildAt(2).findViewById(R.id.tvTab).getScaleX(), 0.01f);
        List<Class<?>> pages = new ArrayList<>();
        main.getSupportFragmentManager().getFragments().forEach(f -> pages.add(f.getClass()));
        assertTrue(pages.containsAll(List.of(HotFragment.class, HomeFragment.class, DownloadFragment.class)));

        // The bundled wallpaper under id 10 is copied in the background, so the test waits for a
        // non-empty scene.json. Its entry is then stored under key "10" in the same
        // semicolon-joined form that openPicker checks for 101.
        await("bundled wallpaper copied", () -> new File(StoragePaths.assetsDir + "10/scene.json").length() > 0);
        assertEquals("10;-1;1", MmkvStore.multiProcessMmkv.decodeString("10"));
        // The checks use contains, so other messages and their order don't affect the result.
        assertTrue(UnityPlayer.sentMessages.contains("Setting.setGyroRate(15.0)"));
        assertTrue(UnityPlayer.sentMessages.contains("Setting.setRotateRange(0.8)"));

        // The settings icon adds SettingsFragment tagged with its class name, and the click is
        // reported once with settings=SETTINGS.
        main.findViewById(R.id.ivSettings).performClick();
        await("settings sheet", () -> main.getSupportFragmentManager().findFragmentByTag(SettingsFragment.class.getName()) != null);
        assertEquals(1, events("settings", "SETTINGS"));

        // Every request goes to an unreachable local address, so the update check fails and the
        // activity shows the unknown_error toast.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1/");
        new UpdateChecker(app).checkUpdate();
        await("request error toast", () -> main.getString(R.string.unknown_error).equals(ShadowToast.getTextOfLatestToast()));

        // Registering only now keeps earlier refreshes out of the count of one expected from the
        // locale broadcast.
        EventBus.getDefault().register(this);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        await("refresh on locale change", () -> refreshes.size() == 1);
        // LocaleChangeReceiver stays registered while the activity lives and is gone once
        // destroy() has run.
        assertTrue(localeReceiverRegistered());
        controller.pause().stop().destroy();
        assertFalse(localeReceiverRegistered());
    }

    @Test
    public void backReturnsToFirstTabThenAsksToExit() {
        MainActivity main = start().get();
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(2);
        // Back on any tab but the first returns to tab 0 without a dialog. Only a back press on
        // tab 0 shows the exit confirmation.
        main.onBackPressed();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
        assertNull(dialog(R.id.tv_confirm_msg));
        main.onBackPressed();
        Dialog confirm = dialog(R.id.tv_confirm_msg);
        assertEquals(main.getString(R.string.exit_app_tip), text(confirm, R.id.tv_confirm_msg));
        // Confirming the exit finishes the activity.
        confirm.findViewById(R.id.tv_confirm_sure).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionCodeOneOpensTheMarketAndCancelExits() {
        // Lenient Gson JSON. versionCode 1 with an empty description makes the dialog fall back to
        // default_app_update_msg.
        storeUpdate("{versionCode:1,minVersion:1,content:{description:''}}");
        MainActivity main = start().get();
        Dialog dialog = dialog(R.id.tv_confirm_msg);
        assertEquals(main.getString(R.string.default_app_update_msg), text(dialog, R.id.tv_confirm_msg));
        // The back key leaves the dialog open, so it can't be cancelled that way.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm_sure).performClick();
        // The market link is started through the application, so it is read from shadowOf(app)
        // rather than from the activity. Cancel afterwards finishes MainActivity.
        assertEquals(AppLinks.appDetailUrl, shadowOf(app).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.tv_confirm_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void minVersionOneFailedDownloadKeepsTheDialog() {
        // The update names a video file the download can't fetch. Confirming starts a download
        // that fails.
        storeUpdate(wallpaperUpdate("files/101/missing.mp4", "New scenes"));
        MainActivity main = start().get();
        Dialog dialog = dialog(R.id.tv_confirm_msg);
        assertEquals("New scenes", text(dialog, R.id.tv_confirm_msg));
        dialog.findViewById(R.id.tv_confirm_sure).performClick();
        await("download_fail", () -> main.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the dialog stays up and no wallpaper picker is launched.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void pickerOkSavesTheWallpaperAndShowsTheInterstitial() {
        agree();
        MainActivity main = openPicker(Activity.RESULT_OK);
        // On RESULT_OK the update's id and timestamp become the used wallpaper id and version.
        assertEquals("101", MmkvStore.multiProcessMmkv.decodeString("usedWallpaperId"));
        assertEquals("1717200000", MmkvStore.multiProcessMmkv.decodeString("usedWallpaperVersion"));
        assertEquals(main.getString(R.string.setting_wallpaper_success), ShadowToast.getTextOfLatestToast());
        // Success also sends a broadcast with the action videoWallpaperReceiver.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "videoWallpaperReceiver".equals(i.getAction())));
        assertEquals(1, events("click_apply_btn_result", "click_apply_btn_result_success"));
        // openPicker already saw the interstitial load (one ad_success). Showing it after the
        // result records the second one.
        await("interstitial shown", () -> events("ad_state", "ad_success") == 2 && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickerCancelClearsTheWallpaperAndStopsThePreviewProcess() {
        agree();
        // These keys match what the Unity service writes for itself. On cancel, MainActivity kills
        // the process whose pid is stored in sfWallpaperServiceInfo when the flag is true.
        MmkvStore.multiProcessMmkv.encode("sfShouldKillWallpaperService", true);
        MmkvStore.multiProcessMmkv.encode("sfWallpaperServiceInfo", 4242);
        openPicker(Activity.RESULT_CANCELED);
        // Cancel resets the used id to "-1".
        assertEquals("-1", MmkvStore.multiProcessMmkv.decodeString("usedWallpaperId"));
        assertEquals(1, events("click_apply_btn_result", "click_apply_btn_result_CANCEL"));
        assertTrue(ShadowProcess.wasKilled(4242));
    }

    @Test
    public void rotateRangeHasAFloorOfHalf() {
        // A range of 50 is sent as 0.5, and no setGyroRate message is sent during this start.
        MmkvStore.multiProcessMmkv.encode("rotateRange", "50");
        start();
        assertTrue(UnityPlayer.sentMessages.contains("Setting.setRotateRange(0.5)"));
        assertTrue(UnityPlayer.sentMessages.stream().noneMatch(m -> m.contains("setGyroRate")));
        // A changed range is applied only when a UnityEffectEvent arrives on the
        // "unityEffectEvent" tag, which sends 0.51 for 51.
        MmkvStore.multiProcessMmkv.encode("rotateRange", "51");
        EventBus.getDefault().post(new UnityEffectEvent(), "unityEffectEvent");
        await("reapplied", () -> UnityPlayer.sentMessages.contains("Setting.setRotateRange(0.51)"));
    }

    /**
     * Clears recorded Unity messages and analytics events so that assertions see only this launch.
     * setup() runs the activity through create, start and resume.
     */
    private ActivityController<MainActivity> start() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UnityPlayer.sentMessages.clear();
        MobclickAgent.getEvents().clear();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Downloads the update's wallpaper through the dialog and answers the picker with resultCode. */
    private MainActivity openPicker(int resultCode) {
        // The video sits at files/101/101.mp4. The empty description makes the dialog show
        // default_wallpaper_update_msg.
        storeUpdate(wallpaperUpdate("files/101/101.mp4", ""));
        MainActivity main = start().get();
        Dialog dialog = dialog(R.id.tv_confirm_msg);
        assertEquals(main.getString(R.string.default_wallpaper_update_msg), text(dialog, R.id.tv_confirm_msg));
        dialog.findViewById(R.id.tv_confirm_sure).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The download runs asynchronously, so the test waits until the picker has been started
        // for a result.
        await("picker", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // The picker uses request code 100 and names MyVideoWallpaperService as the live-wallpaper
        // component.
        assertEquals(100, picker.requestCode);
        assertEquals(new ComponentName(main, MyVideoWallpaperService.class),
                picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Before the picker opens, the dialog is dismissed. Key "101" holds the update's id,
        // timestamp and type joined by semicolons, and the first tag, the thumbnail, is saved
        // under papersDir/101.
        assertFalse(dialog.isShowing());
        assertEquals("101;1717200000;0", MmkvStore.multiProcessMmkv.decodeString("101"));
        assertTrue(new File(StoragePaths.papersDir + "101/thum.jpg").isFile());
        // Waiting for the load before delivering the result lets callers see the second ad_success
        // once the ad is shown.
        await("interstitial loaded", () -> events("ad_state", "ad_success") == 1);
        shadow.receiveResult(picker.intent, resultCode, null);
        return main;
    }

    private boolean localeReceiverRegistered() {
        // Matches by receiver type, so any registered LocaleChangeReceiver instance counts.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof LocaleChangeReceiver);
    }

    private void agree() {
        // Sets the agreement flag, starts the ad SDKs on the "official" channel and waits for the
        // ad config. Together these enable reporting and ads.
        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        AdManager.getInstance().initSdks(app, "official");
        await("ad config", () -> AdManager.getInstance().getAdConfig() != null);
    }

    private static String wallpaperUpdate(String video, String description) {
        // Builds lenient JSON with no versionCode, whose tags list the thumbnail first and the
        // video second. The description is inserted unescaped, so it must not contain a single
        // quote.
        return "{minVersion:1,content:{description:'" + description + "'},wallpaper:{id:101,type:0,timestamp:1717200000,"
                + "tags:['files/101/thum.jpg','" + video + "']}}";
    }

    /** Stores the version info after the start's own check, as UpdateChecker stores it. */
    private static void storeUpdate(String json) {
        // decodeInt defaults to 0, so this waits until the startup check has set the flag to 1.
        // The update info is then written to MmkvStore.mmkv, not to the multi-process store.
        await("update check", () -> MmkvStore.multiProcessMmkv.decodeInt("sfUpdateInfoRequested", 0) == 1);
        MmkvStore.mmkv.encode("updateInfo", new Gson().fromJson(json, UpdateInfo.class));
    }

    private static long events(String key, String value) {
        // Streams over a snapshot copy of the recorded events. It counts those whose params map
        // holds value under key, and an event missing the key does not count.
        return new ArrayList<>(MobclickAgent.getEvents()).stream().map(Map.Entry::getValue).filter(p -> value.equals(p.get(key))).count();
    }

    /** The last dialog shown that holds the view id (the hot tab shows its own guide too). */
    private static Dialog dialog(int id) {
        Dialog found = null;
        // found is overwritten on each match, so the last dialog in shown order wins. The method
        // returns null when no dialog holds the id.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(id) != null) found = d;
        return found;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
