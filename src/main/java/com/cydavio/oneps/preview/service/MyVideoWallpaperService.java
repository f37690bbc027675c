package com.cydavio.oneps.preview.service;

import android.os.Process;

import com.cydavio.oneps.utils.MmkvStore;
import com.unity3d.player.VideoWallpaperService;

/**
 * Video live wallpaper: plays the file stored under "sfVideoWallpaperPath" and reloads it on the
 * "videoWallpaperReceiver" broadcast.
 */
public class MyVideoWallpaperService extends VideoWallpaperService {

    private static int enginesCreated;

    /**
     * Stores what MainActivity reads about the wallpaper process: the type shown, this process id,
     * and whether the process was started for this engine (the first one in it), so a cancelled
     * preview may stop it. A later engine (the applied wallpaper, or a preview beside a running
     * one) clears that again.
     */
    static void saveServiceInfo(int wallpaperType) {
        MmkvStore.multiProcessMmkv.encode("sfUserWallpaperType", wallpaperType);
        MmkvStore.multiProcessMmkv.encode("sfWallpaperServiceInfo", Process.myPid());
        MmkvStore.multiProcessMmkv.encode("sfShouldKillWallpaperService", enginesCreated++ == 0);
    }

    @Override
    public Engine onCreateEngine() {
        saveServiceInfo(0);
        return super.onCreateEngine();
    }

    @Override
    public String getChangeVideoIntentAction() {
        return "videoWallpaperReceiver";
    }

    @Override
    public String loadLocalVideoPath() {
        return MmkvStore.multiProcessMmkv.decodeString("sfVideoWallpaperPath");
    }
}
