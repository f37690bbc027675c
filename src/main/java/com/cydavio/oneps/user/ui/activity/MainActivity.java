/*
 * Runs the main screen: three tab fragments in a ViewPager tied to a tab indicator, a settings
 * dialog, and a U3dPlayer that is passed lifecycle, focus, configuration and memory callbacks.
 * When data is first loaded, a cached UpdateInfo can trigger a prompt that either opens the app
 * market or downloads a wallpaper. A finished download posts two EventBus events, records the
 * wallpaper in the multi-process MMKV store and launches the live-wallpaper chooser with request
 * code 100. onActivityResult records whether that wallpaper was applied or cancelled, may kill the
 * wallpaper service process, and renders any interstitial loaded after a "showAdEvent";
 * onRenderSuccess then shows it.
 */
package com.cydavio.oneps.user.ui.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cydavio.oneps.app.network.model.UpdateInfo;
import com.cydavio.oneps.app.receiver.LocaleChangeReceiver;
import com.cydavio.oneps.app.utils.FileUtil;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.uappad.loader.AdLoader;
import com.cydavio.oneps.uappad.expressad.ExpressAdListener;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.AdEvent;
import com.cydavio.oneps.user.model.model.UnityEffectEvent;
import com.cydavio.oneps.user.ui.adapter.ListFragmentPagerAdapter;
import com.cydavio.oneps.user.ui.fragment.DownloadFragment;
import com.cydavio.oneps.user.ui.fragment.HomeFragment;
import com.cydavio.oneps.user.ui.fragment.HotFragment;
import com.cydavio.oneps.user.ui.fragment.SettingsFragment;
import com.cydavio.oneps.utils.DialogHelper;
import com.cydavio.oneps.utils.MagicIndicatorUtils;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.utils.StatusBarUtils;
import com.cydavio.oneps.utils.download.FileDownloader;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.bravenix.commercialization.constant.AdPlatform;
import com.bravenix.commercialization.constant.AdType;
import com.bravenix.commercialization.model.config.AdConfig;
import com.tencent.mmkv.MMKV;
import com.unity3d.player.U3dPlayer;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @description 入口
 */
public class MainActivity extends BaseActivity implements ExpressAdListener {

    private ViewPager viewPager;
    /**
     * Created in setupViews; every lifecycle forwarder null-checks it, so callbacks that arrive
     * before setupViews are ignored.
     */
    private U3dPlayer unityPlayer;
    /**
     * Set by onAdLoaded, rendered by renderAd, shown in onRenderSuccess and destroyed in
     * onDestroy; it stays null until an interstitial has loaded.
     */
    private TTNativeExpressAd expressAd;
    private SettingsFragment settingsFragment;
    private LocaleChangeReceiver localeReceiver;
    /**
     * Assigned in setupViews, so applyGyroSettings and onActivityResult work only after that
     * method has run.
     */
    private MMKV kvStore;

    /**
     * Shows the dialog's progress bar while the wallpaper's tag list downloads into a folder named
     * by its id. The dialog is dismissed only when the chooser intent can be built, so on any
     * failure it stays open.
     */
    private void downloadWallpaper(AlertDialog dialog, UpdateInfo.WallpaperData wallpaper) {
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        List<String> tags = wallpaper.getTags();
        progressBar.setVisibility(View.VISIBLE);
        final String path = StoragePaths.papersDir + wallpaper.getId();
        new FileDownloader(this).downloadFiles(tags, path, new FileDownloader.BatchDownloadCallback() {

            @Override
            public void onFilesReady(@NonNull List<File> files) {
                progressBar.setVisibility(View.INVISIBLE);

                EventBus.getDefault().post(new AdEvent(), "showAdEvent");
                EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");

                // 更新壁纸
                File dir = new File(path);
                // The key is the folder name, which is the id, and the value is
                // "id;timestamp;type"; for example id 42, timestamp 7 and type 0 store key "42"
                // with value "42;7;0".
                MmkvStore.multiProcessMmkv.encode(dir.getName(), wallpaper.getId() + ";" + wallpaper.getTimestamp() + ";" + wallpaper.getType());

                int wallpaperType = wallpaper.getType();
                Intent intent = WallpaperUtils.buildLiveWallpaperIntent(dir, wallpaper.getId(), wallpaper.getTimestamp(), wallpaperType);
                if (intent != null) {
                    // Type 0 picks the video wallpaper service and every other type picks the
                    // Unity one.
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperType == 0
                            ? new ComponentName(MainActivity.this, MyVideoWallpaperService.class)
                            : new ComponentName(MainActivity.this, MyUnityWallpaperService.class));
                    // onActivityResult handles the chooser's answer by matching this request code
                    // 100.
                    startActivityForResult(intent, 100);
                    dialog.dismiss();
                } else com.jess.arms.utils.ArmsUtils.snackbarText(com.jess.arms.utils.ArmsUtils.getString(MainActivity.this, R.string.data_parsing_error));
            }

            @Override
            public void onError() {
                // On failure only the progress bar is hidden and a snackbar is shown; the dialog
                // stays open.
                progressBar.setVisibility(View.INVISIBLE);
                com.jess.arms.utils.ArmsUtils.snackbarText(com.jess.arms.utils.ArmsUtils.getString(MainActivity.this, R.string.download_fail));
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        // Reads from the default MMKV instance, not the multi-process store that kvStore uses; if
        // nothing is stored under "updateInfo", no prompt appears.
        MMKV mmkv = MMKV.defaultMMKV();
        UpdateInfo updateInfo = mmkv.decodeParcelable("updateInfo", UpdateInfo.class);
        if (updateInfo != null) {
            int minVersion = updateInfo.getMinVersion();
            int versionCode = updateInfo.getVersionCode();
            // versionCode 1 means an app update and minVersion 1 means a wallpaper update. When
            // both are 1, versionCode wins, both for the default message and for the confirm
            // action.
            if (versionCode == 1 || minVersion == 1) {
                UpdateInfo.VersionContent content = updateInfo.getContent();
                // The stored description is used when it is present and non-empty; otherwise the
                // default string for the chosen update kind is used.
                String msg = content != null && !TextUtils.isEmpty(content.getDescription()) ? content.getDescription() : com.jess.arms.utils.ArmsUtils.getString(this, versionCode == 1 ? R.string.default_app_update_msg : R.string.default_wallpaper_update_msg);
                DialogHelper.showUpdateDialog(this, msg, new DialogHelper.UpdateDialogListener() {

                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        if (versionCode == 1) WallpaperUtils.openAppMarket(MainActivity.this);
                        else {
                            UpdateInfo.WallpaperData data = updateInfo.getWallpaper();
                            downloadWallpaper(dialog, data);
                        }
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        // Declining the update closes the whole app rather than only the dialog.
                        dialog.dismiss();
                        exitApp();
                    }
                });
            }
        }
    }


    /**
     * Creates the settings fragment once and shows the same instance again on later clicks.
     */
    private void showSettings() {
        if (settingsFragment == null) {
            settingsFragment = SettingsFragment.newInstance();
        }
        settingsFragment.show(getSupportFragmentManager(), SettingsFragment.class.getName());
    }

    /**
     * 退出APP
     */
    private void exitApp() {
        // AdManager is told before every activity is finished.
        AdManager.getInstance().onAppKill(getApplicationContext());
        com.jess.arms.utils.ArmsUtils.killAll();
    }

    /**
     * Both values are stored as strings; a non-numeric value makes parseFloat or parseInt throw
     * NumberFormatException.
     */
    private void applyGyroSettings() {
        String gyroRate = kvStore.decodeString("gyroRate");
        if (!TextUtils.isEmpty(gyroRate)) unityPlayer.setGyroRate(Float.parseFloat(gyroRate));
        String rotateRangePercent = kvStore.decodeString("rotateRange");
        if (!TextUtils.isEmpty(rotateRangePercent)) {
            // The value is a percentage. "80" gives 0.8, while "30" and "50" both give the 0.5
            // floor.
            int value = Integer.parseInt(rotateRangePercent);
            // 转动范围不低于0.5
            if (value <= 50) unityPlayer.setRotateRange(0.5f);
            else unityPlayer.setRotateRange(value / 100f);
        }
    }

    private void loadInterstitialAd() {
        // This activity is the listener, so a loaded ad arrives in onAdLoaded, and the ad is shown
        // only after renderAd and onRenderSuccess.
        AdLoader.getInstance().loadInterstitial(this, 1, 300f, this);
    }


    /**
     * No dependency injection is done for this activity.
     */
    @Override
    public void setupActivityComponent(@androidx.annotation.NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        FileUtil.INSTANCE.copyAssetsWallpaper(getApplicationContext());

        kvStore = MmkvStore.multiProcessMmkv;

        viewPager = (ViewPager) findViewById(R.id.mainViewPager);
        ImageView ivSettings = findViewById(R.id.ivSettings);
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.mainIndicator);
        View statusBarView = findViewById(R.id.statusBarView);

        // Uses the application context, and the player is released in onDestroy.
        unityPlayer = new U3dPlayer(getApplicationContext());
        unityPlayer.requestFocus();

        // Must run after kvStore is assigned above.
        applyGyroSettings();

        StatusBarUtils.setStatusBar(this, false, statusBarView, R.color.color_000000, 32, false);
        MagicIndicatorUtils.bindArrayIndicator(this, getResources().getStringArray(R.array.main_tab), viewPager, indicator);

        ivSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalyticsEvents.INSTANCE.reportClick("settings", "SETTINGS");
                showSettings();
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Page order is Hot, Home, Download; onBackPressed treats index 0 as the home page.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HotFragment.newInstance());
        fragments.add(HomeFragment.newInstance());
        fragments.add(DownloadFragment.newInstance());
        viewPager.setAdapter(new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit of 3 covers all three pages, so none of the fragments' views is destroyed when
        // the user swipes away.
        viewPager.setOffscreenPageLimit(3);
        // Runs after the pager has its adapter.
        checkForUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the live-wallpaper chooser started in downloadWallpaper uses request code 100.
        if (requestCode == 100) {
            // Both branches pass this value to Long.parseLong, so it must be a numeric string or
            // the method throws.
            String usedWallpaperId = kvStore.decodeString("usedWallpaperId");
            if (resultCode == RESULT_OK) {
                timber.log.Timber.tag("1PS").d("---成功设置动态壁纸---");
                // The broadcast is sent only when the stored wallpaper type is 0, the video type.
                if (kvStore.decodeInt("sfUserWallpaperType") == 0)
                    this.sendBroadcast(new Intent("videoWallpaperReceiver"));
                WallpaperUtils.saveUsedWallpaper(usedWallpaperId, kvStore.decodeString("usedWallpaperVersion"));
                com.jess.arms.utils.ArmsUtils.snackbarText(com.jess.arms.utils.ArmsUtils.getString(this, R.string.setting_wallpaper_success));
                AnalyticsEvents.INSTANCE.reportApply(Long.parseLong(usedWallpaperId), "click_apply_btn_result_success");
            } else {
                timber.log.Timber.tag("1PS").d("---取消设置动态壁纸---");
                // Storing "-1" for both id and version marks that no wallpaper is in use.
                WallpaperUtils.saveUsedWallpaper("-1", "-1");
                AnalyticsEvents.INSTANCE.reportApply(Long.parseLong(usedWallpaperId), "click_apply_btn_result_CANCEL");
                // 用户拒绝激活此壁纸，结束壁纸服务进程
                if (kvStore.decodeBool("sfShouldKillWallpaperService")) {
                    int pid = kvStore.decodeInt("sfWallpaperServiceInfo");
                    timber.log.Timber.tag("1PS").d("onActivityResult---pid:" + pid);
                    Process.killProcess(pid);
                    ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> serviceInfoList = mActivityManager.getRunningServices(Integer.MAX_VALUE);
                    for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfoList) {
                        if (serviceInfo.process.equals("com.cydavio.oneps:wallpaper")) {
                            Process.killProcess(serviceInfo.pid);
                        }
                    }
                }
            }
            // Runs for both success and cancel, so a preloaded interstitial appears after either
            // choice.
            renderAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to the first tab; only on the first tab does it ask to
        // exit.
        if (viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        } else {
            DialogHelper.showConfirmDialog(this, "", com.jess.arms.utils.ArmsUtils.getString(this, R.string.exit_app_tip), "", "", new DialogHelper.ConfirmDialogListener() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    exitApp();
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (unityPlayer != null) unityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        localeReceiver = new LocaleChangeReceiver();
        // Registered here and unregistered in onDestroy, so the receiver's lifetime matches the
        // activity's.
        this.registerReceiver(localeReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(localeReceiver);
        if (unityPlayer != null) unityPlayer.destroy();
        destroyAd();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (unityPlayer != null) unityPlayer.lowMemory();
    }

    @Override
    public void onRenderSuccess() {
        // Reports the load to AdManager with empty id strings, and only when an ad was actually
        // kept.
        if (expressAd != null) {
            expressAd.showInteractionExpressAd(this);
            AdManager.getInstance().onLoadSuccess("", "", AdType.INTERSTITIAL, AdPlatform.CSJ);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical trim level frees Unity memory; lower levels are ignored.
        if (unityPlayer != null && level == TRIM_MEMORY_RUNNING_CRITICAL) unityPlayer.lowMemory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (unityPlayer != null) unityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onAdLoaded(TTNativeExpressAd ad) {
        // Only stores the ad; it is not shown until renderAd triggers rendering.
        expressAd = ad;
    }

    public void destroyAd() {
        if (expressAd != null) expressAd.destroy();
    }

    public U3dPlayer getUnityPlayer() {
        return unityPlayer;
    }

    @Subscriber(tag = "showAdEvent")
    public void receiveEvent(AdEvent adEvent) {
        // Loads an interstitial only when an ad config exists and is enabled.
        AdConfig adConfig = AdManager.getInstance().getAdConfig();
        if (adConfig != null && adConfig.getEnable()) {
            timber.log.Timber.tag("1PS").i("----准备广告---");
            loadInterstitialAd();
        }


    }

    @Subscriber(tag = "requestErrorEvent")
    public void receiveEvent(String msg) {
        // Shows the received text as a snackbar.
        com.jess.arms.utils.ArmsUtils.snackbarText(msg);
    }

    @Subscriber(tag = "unityEffectEvent")
    public void receiveEvent2(UnityEffectEvent event) {
        timber.log.Timber.tag("1PS").d("-----" + UnityEffectEvent.class.getName());
        // Reapplies the gyro rate and rotate range from kvStore each time the event arrives.
        applyGyroSettings();
    }

    public void renderAd() {
        if (expressAd != null) expressAd.render();
    }
}
