/*
 * Static helpers for wallpaper screens: MMKV-backed theme and wallpaper state, opening the app's
 * store page, locale lookups, grid paging, live-wallpaper setup and repeating view animations. The
 * helpers share no fields; the MMKV keys they read and write are their only shared state.
 * openAppMarket relies on getAppMarketPackage to pick a store. buildLiveWallpaperIntent saves the
 * used wallpaper before it checks any files.
 */
package com.cydavio.oneps.app.utils;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.utils.MmkvStore;

import java.io.File;
import java.io.FileFilter;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class WallpaperUtils {

    public static boolean isDarkTheme() {
        // Returns true only when the stored mode is exactly 1. An absent key decodes as MMKV's
        // default 0 and gives false.
        return MmkvStore.multiProcessMmkv.decodeInt("sfThemeMode") == 1;
    }

    /**
     * Maps the install channel to the package name of its app store.
     */
    public static String getAppMarketPackage(Context context) {
        String appMarket = "";
        try {
            // If getChannel returns null, switching on it throws NullPointerException. The catch
            // absorbs it and the method returns the empty string.
            switch (AdManager.getInstance().getChannel(context)) {
                case "xiaomi":
                    appMarket = "com.xiaomi.market";
                    break;
                case "huawei":
                    appMarket = "com.huawei.appmarket";
                    break;
                case "oppo":
                    appMarket = "com.oppo.market";
                    break;
                case "vivo":
                    appMarket = "com.bbk.appstore";
                    break;
                // Any unlisted channel, including an empty one, maps to the default store package.
                default:
                    appMarket = "com.tencent.android.qqdownloader";
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appMarket;
    }

    public static void openAppMarket(Context context) {

        try {
            // The market: scheme lets every installed store offer to handle the link. The loop
            // below picks the one that matches the install channel.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            String appMarketPackage = getAppMarketPackage(context);
            PackageManager manager = context.getPackageManager();
            List<ResolveInfo> resolveInfos = manager.queryIntentActivities(marketIntent, 0);
            if (resolveInfos.size() > 0) {
                for (int i = 0, len = resolveInfos.size(); i < len; i++) {
                    ResolveInfo ricd = resolveInfos.get(i);
                    String packageName = ricd.activityInfo.packageName;
                    // The handler's package name is lowercased before the exact comparison. An
                    // empty appMarketPackage matches nothing, so control falls through to the web
                    // page.
                    if (packageName.toLowerCase().equals(appMarketPackage)) {
                        Intent micd = new Intent(Intent.ACTION_VIEW, uri);
                        micd.setComponent(new ComponentName(packageName, ricd.activityInfo.name));
                        // NEW_TASK lets this start from a non-activity context such as the
                        // application.
                        micd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(micd);
                        return;
                    }
                }
            }
            Uri appDetailUri = Uri.parse(AppLinks.appDetailUrl);
            Intent appDetailIntent = new Intent(Intent.ACTION_VIEW, appDetailUri);
            appDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(appDetailIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Returns the lowercase language code, for example "en".
        return locale.getLanguage();
    }

    public static String getCountryCode(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Returns the region code, for example "US", or an empty string when the locale has no
        // country.
        return locale.getCountry();
    }

    public static String getTimeZoneId() {
        TimeZone reDefZone = TimeZone.getDefault();
        return reDefZone.getID();
    }

    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when this package has no drawable with that name.
        return context.getResources()
                .getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void loadMoreIfNeeded(
            RecyclerView recyclerView,
            int visibleThreshold,
            boolean isLoadingMore,
            OnLoadMoreListener listener) {
        int totalItemCount = recyclerView.getAdapter().getItemCount();
        // The view must already have an adapter and a GridLayoutManager; the cast throws for any
        // other layout manager.
        int lastVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Fires when the last visible position is within visibleThreshold of the end and the flag
        // is true. For example, with 20 items and threshold 5, last visible 15 gives 15 <= 15 and
        // triggers, while last visible 14 does not.
        if (totalItemCount - visibleThreshold <= lastVisibleItem && isLoadingMore) {
            listener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public static void saveUsedWallpaper(String id, String version) {
        MmkvStore.multiProcessMmkv.encode("usedWallpaperId", id);
        MmkvStore.multiProcessMmkv.encode("usedWallpaperVersion", version);
    }

    public static Intent buildLiveWallpaperIntent(File localWallpaper, long id, long version, int wallpaperType) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The ids are saved before the file check, so they are recorded even when this method
        // returns null.
        saveUsedWallpaper(String.valueOf(id), String.valueOf(version));
        // Type 0 expects a directory that holds a video. Any other type stores the directory path
        // itself under a separate key.
        if (wallpaperType == 0) {
            FileFilter fileFilter = file -> file.getName().endsWith(".mp4");
            // listFiles returns null when the path is not a readable directory, which leads to the
            // null return below.
            File[] files = new File(localWallpaper.getAbsolutePath()).listFiles(fileFilter);
            if (files != null && files.length > 0) {
                // Only the first match is kept, and listFiles gives no defined order when several
                // .mp4 files exist.
                MmkvStore.multiProcessMmkv.encode("sfVideoWallpaperPath", files[0].getAbsolutePath());
            } else {
                return null;
            }
        } else {
            MmkvStore.multiProcessMmkv.encode("sfUnityWallpaperPath", localWallpaper.getAbsolutePath());
        }

        // The intent carries no component or extras; the selected path is recorded only in the
        // MMKV keys above.
        return intent;
    }

    /*--------------------------------------------------viewAnimation------------------------------------------------------------*/
    /*--------------------------------------------------viewAnimation------------------------------------------------------------*/
    /*--------------------------------------------------viewAnimation------------------------------------------------------------*/

    public static void startPulseAnimation(ImageView shape) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(TimeUnit.MILLISECONDS.toMillis(500));
        alpha.setRepeatCount(Animation.INFINITE);

        // Width grows from zero to twice its size about the view's centre while height stays
        // fixed, repeating every 500 ms along with the fade-in.
        ScaleAnimation scale = new ScaleAnimation(0.0f, 2.0f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(TimeUnit.MILLISECONDS.toMillis(500));
        scale.setRepeatCount(Animation.INFINITE);

        // Passing true makes the animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        shape.startAnimation(set);
        shape.setVisibility(View.VISIBLE);
    }

    public static void clearAndHideView(ImageView shape) {
        // Only a visible view is touched. An invisible or gone view keeps its current animation
        // and visibility.
        if (shape.getVisibility() == View.VISIBLE) {
            shape.clearAnimation();
            shape.setVisibility(View.GONE);
        }
    }

    public static void startLoadingAnimation(ImageView loading) {
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 1f);
        alpha.setDuration(TimeUnit.MILLISECONDS.toMillis(800));
        alpha.setRepeatCount(Animation.INFINITE);

        // Both axes scale from 1x to 2x about the centre while alpha rises from half to full,
        // every 800 ms.
        ScaleAnimation scale = new ScaleAnimation(1f, 2f, 1f, 2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(TimeUnit.MILLISECONDS.toMillis(800));
        scale.setRepeatCount(Animation.INFINITE);

        // The view shifts diagonally from half a parent size up-left of its layout position to one
        // full parent size down-right of it.
        TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, 1f);
        trans.setDuration(800);
        trans.setRepeatCount(Animation.INFINITE);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.addAnimation(trans);
        loading.startAnimation(set);
        loading.setVisibility(View.VISIBLE);
    }

    public static void hideView(ImageView shape) {
        // This has the same effect as clearAndHideView: a visible view has its animation cleared
        // and becomes GONE.
        if (shape.getVisibility() == View.VISIBLE) {
            shape.clearAnimation();
            shape.setVisibility(View.GONE);
        }
    }
}
