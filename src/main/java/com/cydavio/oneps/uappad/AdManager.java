/*
 * Starts crash reporting, Umeng analytics, the XAd commercialization layer and the ad SDKs, and
 * receives XAd's ad lifecycle callbacks as its IAdLogger. init runs in any process that calls it
 * and registers this singleton with XAd. Only the main process goes on to initSdks. The
 * user-agreement flag lives in a multi-process MMKV store, and both initSdks and onEvent do
 * nothing until it is set.
 */
package com.cydavio.oneps.uappad;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.uappad.cloud.AdConfigRepository;
import com.cydavio.oneps.uappad.loader.AdSdkInitializer;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.utils.process.ProcessUtil;
import com.bravenix.commercialization.XAd;
import com.bravenix.commercialization.constant.AdPlatform;
import com.bravenix.commercialization.constant.AdType;
import com.bravenix.commercialization.core.callback.IAdLogger;
import com.bravenix.commercialization.model.config.AdConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import logging.util.LogUtil;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdManager implements IAdLogger {
    private AdManager(){}
    // 将渠道名映射为广点通渠道号
    private int channelCode(String channel){
        int holiday = -1;
        switch (channel){
            case "xiaomi":
                holiday =0;
                break;
            case "huawei":
                holiday = 1;
                break;
            case "oppo":
                holiday = 2;
                break;
            case "vivo":
                holiday = 3;
                break;
            default:
                break;
        }
        switch (holiday){
            case 0:
                return 10;
            case 1:
                return 8;
            case 2:
                return 6;
            case 3:
                return 7;
            default:
                return 9;
        }

    }

    /**
     * The JVM creates INSTANCE on the first getInstance call, so creation is lazy and happens once
     * without explicit locking.
     */
    private static final class InstanceHolder {
        static final AdManager INSTANCE = new AdManager();
    }
    public static AdManager getInstance() {
        return AdManager.InstanceHolder.INSTANCE;
    }

    public AdConfig getAdConfig() {
        String centerStr = MmkvStore.multiProcessMmkv.decodeString("adCloudConfig");
        // A missing or empty stored value gives null. Malformed JSON makes Gson throw instead of
        // returning null.
        if (TextUtils.isEmpty(centerStr)) {
            return null;
        }
        AdConfig centerConfig = new Gson().fromJson(centerStr, AdConfig.class);
        return centerConfig;
    }
    public String getChannel(Context context){
        String channel = null;
        try {

            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // The channel comes from CHANNEL_NAME manifest meta-data. If the package lookup fails,
            // the stack trace is printed and channel stays null.
            channel = appInfo.metaData.getString("CHANNEL_NAME");
            LogUtil.tag("1PS").error("channel---"+channel);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing or empty channel falls back to "Umeng", so this method never returns null.
        if (TextUtils.isEmpty(channel)){
            channel = "Umeng";
        }
        return channel;
    }
    public void init(Application application) {
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false);
        UMConfigure.setLogEnabled(true);
        // The config load and XAd initialization run before any consent check. XAd gets this
        // object as its logger, so the callbacks below start receiving events.
        new AdConfigRepository(application).loadAdConfig();
        // 初始化商业化sdk
        XAd.INSTANCE.initialize(application, this);
        String channel = getChannel(application);
        // preInit needs no consent; the full UMConfigure.init waits for initSdks.
        UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", channel);
        if (ProcessUtil.INSTANCE.isMainProcess()) {
            initSdks(application,channel);
        }
    }
    public void initSdks(Application application,String channel){
        // Without stored agreement nothing here runs, so the SDKs start only on a call made after
        // agreement is saved.
        if (isAgreed()) {
            UMConfigure.init(application, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            AdSdkInitializer.init(application);
            // The GDT channel code is set before GDTADManager.initWith runs.
            GlobalSetting.setChannel(channelCode(channel));
            GDTADManager.getInstance().initWith(application, "");
        }
    }

    public void onEvent(Context context, String eventID, Map<String, Object> pMap) {
        // Events are dropped until the user agrees, so EventTracker.track sends nothing before
        // consent.
        if (isAgreed()) {
            MobclickAgent.onEventObject(context,eventID, pMap);
        }
    }

    public void setConfig(AdConfig config) {
        XAd.INSTANCE.setConfig(config);
    }

    public void onAppKill(Context context) {
        MobclickAgent.onKillProcess(context);
    }

    //判断是否同意协议
    public boolean isAgreed(){
        // Any stored value other than the default -1 counts as agreement, including 0. An absent
        // key reads as -1, which means not agreed.
        int agree = MmkvStore.multiProcessMmkv.decodeInt("sfUserAgreement", -1);
        return -1 != agree;
    }


    /**
     * Each callback forwards to AnalyticsEvents.reportAd with a fixed event name; only onLoadFail
     * passes a non-null error.
     */
    @Override
    public void onClick(@NotNull String adId, @NotNull String scene, @NotNull AdType type, @NotNull AdPlatform platform) {
        AnalyticsEvents.INSTANCE.reportAd("ad_click", adId, scene, type, platform, null);
    }

    @Override
    public void onLoadFail(@NotNull String adId, @NotNull String scene, @NotNull AdType type, @NotNull AdPlatform platform, @Nullable String error) {
        AnalyticsEvents.INSTANCE.reportAd("ad_fail", adId, scene, type, platform, error);
    }

    @Override
    public void onLoadSuccess(@NotNull String adId, @NotNull String scene, @NotNull AdType type, @NotNull AdPlatform platform) {
        AnalyticsEvents.INSTANCE.reportAd("ad_success", adId, scene, type, platform, null);
    }

    @Override
    public void onShown(@NotNull String adId, @NotNull String scene, @NotNull AdType type, @NotNull AdPlatform platform) {
        AnalyticsEvents.INSTANCE.reportAd("ad_show", adId, scene, type, platform, null);
    }

    @Override
    public void onStartLoad(@NotNull String adId, @NotNull String scene, @NotNull AdType type, @NotNull AdPlatform platform) {
        AnalyticsEvents.INSTANCE.reportAd("ad_start", adId, scene, type, platform, null);
    }
}
