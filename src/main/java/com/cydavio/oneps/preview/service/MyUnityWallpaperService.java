/*
 * Each engine creates a U3dPlayer on the application context when the system creates it, loads the
 * scene folder read from the multi-process MMKV store, resumes or pauses the player as the
 * wallpaper is shown or hidden, and destroys it before the engine goes.
 */
package com.cydavio.oneps.preview.service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cydavio.oneps.utils.MmkvStore;
import com.unity3d.player.U3dPlayer;

/**
 * 4D live wallpaper: the engine hosts a Unity player that loads the scene folder stored under
 * "sfUnityWallpaperPath".
 */
public class MyUnityWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Type 1 marks a Unity wallpaper; the call also bumps the static engine counter of
        // MyVideoWallpaperService, so both services in one process share the first-engine flag.
        MyVideoWallpaperService.saveServiceInfo(1);
        return new UnityWallpaperEngine();
    }

    class UnityWallpaperEngine extends Engine {

        private U3dPlayer unityPlayer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            unityPlayer = new U3dPlayer(getApplicationContext());
            unityPlayer.loadLocalResourse(MmkvStore.multiProcessMmkv.decodeString("sfUnityWallpaperPath"));
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                unityPlayer.resume();
            } else {
                unityPlayer.pause();
            }
        }

        @Override
        public void onDestroy() {
            unityPlayer.destroy();
            super.onDestroy();
        }
    }
}
