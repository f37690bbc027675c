/*
 * Creates each live-wallpaper engine under Robolectric and checks what it plays from the paths
 * WallpaperUtils and the detail screen store. It also checks the MMKV keys the services write for
 * MainActivity. Video engines are inspected through their private mMediaPlayer with
 * ShadowMediaPlayer, and the Unity engine through UnityPlayer.sentMessages and logs tagged
 * UnityPlayer. Every video must be registered through videoFolder() before an engine opens it.
 */
package com.cydavio.oneps.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Process;
import android.service.wallpaper.WallpaperService;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.utils.MmkvStore;
import com.tencent.mmkv.MMKV;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The live-wallpaper services play what the app stored for them. */
@RunWith(AppTestRunner.class)
public class WallpaperServicesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A downloaded video wallpaper: folder ID holding ID.mp4, playable by the media player. */
    static File videoFolder(TemporaryFolder tmp, String id) throws Exception {
        File mp4 = new File(tmp.newFolder(id), id + ".mp4");
        // One byte is enough content, because the shadow player plays what addMediaInfo registers
        // for the path: here 5000 ms long with no preparation delay.
        Files.write(mp4.toPath(), new byte[]{1});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp4.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return mp4.getParentFile();
    }

    static WallpaperService.Engine engine(Class<? extends WallpaperService> service) {
        // The engine comes back without a surface. Tests drive the surface and visibility
        // callbacks themselves.
        return Robolectric.buildService(service).create().get().onCreateEngine();
    }

    static ShadowMediaPlayer player(WallpaperService.Engine engine) {
        // Reads the engine's private field mMediaPlayer by name, so renaming that field breaks
        // these helpers.
        return shadowOf(ReflectionHelpers.<MediaPlayer>getField(engine, "mMediaPlayer"));
    }

    static void assertPlaying(File mp4, WallpaperService.Engine engine) {
        assertEquals(DataSource.toDataSource(mp4.getPath()), player(engine).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player(engine).getState());
    }

    @Test
    public void videoEngineLoopsTheStoredVideoPausesWhenHiddenAndReloadsOnTheBroadcast() throws Exception {
        File dir = videoFolder(tmp, "101");
        // Stores the folder that the video engine reads when its surface is created.
        WallpaperUtils.buildLiveWallpaperIntent(dir, 101, 1, 0);
        WallpaperService.Engine engine = engine(MyVideoWallpaperService.class);
        // Playback starts only once a surface exists, and the player loops.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertPlaying(new File(dir, "101.mp4"), engine);
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(engine, "mMediaPlayer").isLooping());
        // Hiding the wallpaper pauses the player rather than releasing it.
        engine.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, player(engine).getState());

        // The detail screen applies another video: it stores the path and sends the broadcast.
        File next = videoFolder(tmp, "104");
        Activity detail = WallpaperDetailTest.open(next, 0).get();
        WallpaperDetailTest.screen(detail).getChildAt(1).performClick();
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, null);
        // RESULT_OK on the detail screen stores the new path and sends the broadcast. Idling the
        // main looper delivers it, and the same engine switches to 104.mp4.
        ShadowLooper.idleMainLooper();
        assertPlaying(new File(next, "104.mp4"), engine);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        // Shown again without a surface, then a new surface: playback starts over.
        engine.onVisibilityChanged(true);
        // Becoming visible without a surface plays nothing. A new surface starts the current video
        // again.
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        assertPlaying(new File(next, "104.mp4"), engine);
        engine.onSurfaceDestroyed(engine.getSurfaceHolder());
        engine.onDestroy();
    }

    @Test
    public void unityEngineLoadsTheStoredSceneAndFollowsVisibility() throws Exception {
        File scene = tmp.newFolder("102");
        WallpaperUtils.buildLiveWallpaperIntent(scene, 102, 2, 1);
        WallpaperService.Engine engine = engine(MyUnityWallpaperService.class);
        // onCreate sends the stored folder to Unity as LoadLocalResource.
        engine.onCreate(engine.getSurfaceHolder());
        assertTrue(UnityPlayer.sentMessages.contains("Setting.LoadLocalResource(" + scene + ")"));
        engine.onVisibilityChanged(true);
        engine.onVisibilityChanged(false);
        engine.onDestroy();
        StringBuilder calls = new StringBuilder();
        // Log messages are joined with ';', so endsWith checks the last three Unity calls and
        // their order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) calls.append(item.msg).append(';');
        assertTrue(calls.toString().endsWith(";resume;pause;destroy;"));
    }

    @Test
    public void keysTellMainActivityTheTypeAndWhetherTheProcessIsThePreviewsOnly() {
        MMKV store = MmkvStore.multiProcessMmkv;
        // Resets the static counter so the video engine's bookkeeping starts from zero in this
        // test.
        ReflectionHelpers.setStaticField(MyVideoWallpaperService.class, "enginesCreated", 0);
        engine(MyUnityWallpaperService.class);
        // The Unity engine records type 1, its own pid and a true kill flag. MainActivity uses the
        // pid and flag when the picker is cancelled.
        assertEquals(1, store.decodeInt("sfUserWallpaperType"));
        assertEquals(Process.myPid(), store.decodeInt("sfWallpaperServiceInfo"));
        assertTrue(store.decodeBool("sfShouldKillWallpaperService"));
        engine(MyVideoWallpaperService.class);
        // The -1 default shows the video engine wrote type 0 itself, and it also clears the kill
        // flag.
        assertEquals(0, store.decodeInt("sfUserWallpaperType", -1));
        assertFalse(store.decodeBool("sfShouldKillWallpaperService"));
    }
}
