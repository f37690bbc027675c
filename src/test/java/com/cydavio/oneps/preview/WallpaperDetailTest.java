/*
 * Opens WallpaperDetailActivity with the extras its caller passes and checks both wallpaper types.
 * Type 1 sends the folder to Unity, type 0 plays the folder's video, and the apply button starts
 * the live-wallpaper picker whose result sets or clears the used id and version. open(), screen()
 * and used() are package-visible so WallpaperServicesTest can drive the same apply path.
 */
package com.cydavio.oneps.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.preview.activity.WallpaperDetailActivity;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.utils.MmkvStore;
import com.tencent.mmkv.MMKV;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The detail screen shows preViewPath and applies it through the live-wallpaper picker. */
@RunWith(AppTestRunner.class)
public class WallpaperDetailTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The detail screen as the JS bridge opens it, for wallpaper 102 version 2. */
    static ActivityController<WallpaperDetailActivity> open(File path, int type) {
        // The id and version travel as strings, and RESULT_OK copies these two strings unchanged
        // into MMKV.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class)
                .putExtra("preViewPath", path.getAbsolutePath()).putExtra("wallpaperType", type)
                .putExtra("usedWallpaperId", "102").putExtra("usedWallpaperVersion", "2");
        return Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup();
    }

    /** The screen's views: the preview, then the apply button. */
    static ViewGroup screen(Activity activity) {
        // The content view's first child is the screen's root, and its children are addressed by
        // index.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String used() {
        MMKV store = MmkvStore.multiProcessMmkv;
        // Joining both keys with "/" lets one assertion check id and version. "-1/-1" means no
        // wallpaper is in use.
        return store.decodeString("usedWallpaperId") + "/" + store.decodeString("usedWallpaperVersion");
    }

    @Test
    public void unitySceneIsShownAndAppliedThroughThePicker() throws Exception {
        File scene = tmp.newFolder("102");
        WallpaperDetailActivity detail = open(scene, 1).get();
        // With type 1 the folder path is passed straight to Unity as LoadLocalResource(path).
        assertTrue(UnityPlayer.sentMessages.contains("Setting.LoadLocalResource(" + scene + ")"));

        screen(detail).getChildAt(1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.intent.getAction());
        assertEquals(new ComponentName(detail, MyUnityWallpaperService.class),
                picker.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        // The scene path is stored before the picker returns, for the Unity service to read.
        assertEquals(scene.getAbsolutePath(), MmkvStore.multiProcessMmkv.decodeString("sfUnityWallpaperPath"));

        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, null);
        // RESULT_OK copies the extras 102 and 2 and shows the "Wallpaper set" toast.
        assertEquals("102/2", used());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoIsPlayedAndACancelledPickerLeavesNoWallpaperInUse() throws Exception {
        File dir = WallpaperServicesTest.videoFolder(tmp, "101");
        WallpaperDetailActivity detail = open(dir, 0).get();
        VideoView video = (VideoView) screen(detail).getChildAt(0);
        // With type 0 the played file is the folder name plus ".mp4" inside that folder
        // (101/101.mp4), and playback has started by the end of setup().
        assertEquals(new File(dir, "101.mp4").getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        screen(detail).getChildAt(1).performClick();
        Intent picker = shadowOf(detail).getNextStartedActivity();
        assertEquals(new ComponentName(detail, MyVideoWallpaperService.class),
                picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        shadowOf(detail).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancelled picker writes -1 for both keys.
        assertEquals("-1/-1", used());
    }
}
