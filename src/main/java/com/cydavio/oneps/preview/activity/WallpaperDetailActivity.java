/*
 * Builds its screen in code: a looping video or a U3dPlayer, chosen by wallpaperType, with a
 * button centred at the bottom. The button turns the preview folder and the id and version extras
 * into a live-wallpaper intent from WallpaperUtils, names the matching wallpaper service as its
 * component, and starts it with request code 100. onActivityResult then records or clears the used
 * wallpaper. Only one of unityPlayer and videoView is created, so the lifecycle methods test both
 * for null.
 */
package com.cydavio.oneps.preview.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cydavio.oneps.R;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.widget.DefaultSizeVideoView;
import com.jess.arms.utils.ArmsUtils;
import com.unity3d.player.U3dPlayer;

import java.io.File;

/**
 * Shows one local wallpaper (extras preViewPath, wallpaperType, usedWallpaperId,
 * usedWallpaperVersion) and applies it through the live-wallpaper picker.
 */
public class WallpaperDetailActivity extends AppCompatActivity {

    private String preViewPath;
    private int wallpaperType;
    private String usedWallpaperId;
    private String usedWallpaperVersion;
    /**
     * Set only for a non-zero type; videoView below is set only for type 0.
     */
    private U3dPlayer unityPlayer;
    private DefaultSizeVideoView videoView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        preViewPath = intent.getStringExtra("preViewPath");
        // A missing extra gives 1, which takes the Unity branch.
        wallpaperType = intent.getIntExtra("wallpaperType", 1);
        usedWallpaperId = intent.getStringExtra("usedWallpaperId");
        usedWallpaperVersion = intent.getStringExtra("usedWallpaperVersion");

        FrameLayout root = new FrameLayout(this);
        // Type 0 is a video (a folder holding an .mp4), any other type a Unity scene.
        if (wallpaperType == 0) {
            videoView = new DefaultSizeVideoView(this);
            // listFiles gives null when the path is not a readable directory; with no .mp4 the
            // view is still added but has no source.
            File[] videos = new File(preViewPath).listFiles(file -> file.getName().endsWith(".mp4"));
            if (videos != null && videos.length > 0) {
                // The first match in listing order is played, and listFiles guarantees no order.
                videoView.setVideoPath(videos[0].getAbsolutePath());
                videoView.setOnPreparedListener(mp -> mp.setLooping(true));
            }
            root.addView(videoView);
        } else {
            unityPlayer = new U3dPlayer(this);
            unityPlayer.loadLocalResourse(preViewPath);
            root.addView(unityPlayer);
        }
        Button setButton = new Button(this);
        setButton.setText(R.string.setAsWallpaper);
        setButton.setOnClickListener(v -> applyWallpaper());
        // Added after the preview, so it is drawn above it.
        root.addView(setButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    private void applyWallpaper() {
        Intent intent = WallpaperUtils.buildLiveWallpaperIntent(new File(preViewPath),
                Long.parseLong(usedWallpaperId), Long.parseLong(usedWallpaperVersion), wallpaperType);
        // A null intent is reported as a parsing error and nothing is started.
        if (intent == null) {
            ArmsUtils.snackbarText(ArmsUtils.getString(this, R.string.data_parsing_error));
            return;
        }
        // Must match the branch taken in onCreate: type 0 gets the video service, any other the
        // Unity service.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaperType == 0
                ? new ComponentName(this, MyVideoWallpaperService.class)
                : new ComponentName(this, MyUnityWallpaperService.class));
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes get only the superclass handling above.
        if (requestCode != 100) {
            return;
        }
        // As on the main screen: OK keeps the applied wallpaper as the used one, cancel clears it.
        if (resultCode == RESULT_OK) {
            if (wallpaperType == 0) {
                // The action equals MyVideoWallpaperService.getChangeVideoIntentAction, so a
                // running video wallpaper is told to reload its file.
                sendBroadcast(new Intent("videoWallpaperReceiver"));
            }
            WallpaperUtils.saveUsedWallpaper(usedWallpaperId, usedWallpaperVersion);
            ArmsUtils.snackbarText(ArmsUtils.getString(this, R.string.setting_wallpaper_success));
        } else {
            // Any result other than OK, a back press included, stores -1 as both id and version.
            WallpaperUtils.saveUsedWallpaper("-1", "-1");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unityPlayer != null) unityPlayer.resume();
        if (videoView != null) videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unityPlayer != null) unityPlayer.pause();
        if (videoView != null) videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the player created in onCreate exists, so just that one is released.
        if (unityPlayer != null) unityPlayer.destroy();
        if (videoView != null) videoView.stopPlayback();
    }
}
