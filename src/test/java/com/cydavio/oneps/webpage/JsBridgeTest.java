/*
 * Robolectric tests of the JsBridge object that WebActivity's WebView exposes under the name
 * "jsBridge". downloadWallpaperAndPreView fetches a file from the backend's files/ path into
 * Papers/<id>, posts updateLocalWallpaper, and starts WallpaperDetailActivity with the file's path
 * and the id, but starts nothing when a detail screen for that wallpaper is already current. A
 * failed or empty download shows a toast and leaves no file. openWebPage opens the page, takes the
 * bridge from the shadow WebView, and registers this instance so onUpdate can count the posts.
 */
package com.cydavio.oneps.webpage;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.preview.activity.WallpaperDetailActivity;
import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.webpage.activity.WebActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The web page's jsBridge downloads a wallpaper from the backend and opens its detail screen. */
@RunWith(AppTestRunner.class)
public class JsBridgeTest {
    /**
     * Holds one entry for each updateLocalWallpaper post after registration in openWebPage.
     */
    public final List<PreviewPlaceholder> updates = new ArrayList<>();
    private WebActivity web;
    private JsBridge bridge;
    private String files;

    @Subscriber(tag = "updateLocalWallpaper")
    public void onUpdate(PreviewPlaceholder event) {
        updates.add(event);
    }

    @Before
    public void openWebPage() throws Exception {
        files = AppTestRunner.backendUrl() + "files/";
        // The page is opened through the webLink extra that WebActivity reads.
        web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("webLink", files + "page")).setup().get();
        // The bridge is the object the WebView registered under "jsBridge", called directly
        // instead of from page JavaScript.
        bridge = (JsBridge) shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("jsBridge");
        EventBus.getDefault().register(this);
    }

    @Test
    public void downloadOpensTheDetailScreenOnTheFile() {
        bridge.downloadWallpaperAndPreView(files + "102/scene.bundle", 102, 0, "2");
        // Peeking leaves the intent in the queue, so getNextStartedActivity can take it after the
        // wait.
        await("detail screen", () -> shadowOf(web).peekNextStartedActivity() != null);
        Intent detail = shadowOf(web).getNextStartedActivity();
        // Here Papers/102 is a single downloaded file, and it must be non-empty.
        File file = new File(StoragePaths.papersDir, "102");
        assertTrue(file.length() > 0);
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), detail.getStringExtra("preViewPath"));
        assertEquals("102", detail.getStringExtra("usedWallpaperId"));
        // A successful download posts updateLocalWallpaper exactly once.
        assertEquals(1, updates.size());
    }

    @Test
    public void detailAlreadyCurrentIsNotOpenedAgain() {
        // A detail screen for 103 is made current with the same path and id that the download will
        // produce.
        Activity current = Robolectric.buildActivity(WallpaperDetailActivity.class, new Intent()
                .putExtra("preViewPath", StoragePaths.papersDir + "103").putExtra("usedWallpaperId", "103")).setup().get();
        bridge.downloadWallpaperAndPreView(files + "103/scene.bundle", 103, 0, "3");
        // The update post marks the download as finished; after that, no second detail screen must
        // have been started.
        await("download", () -> updates.size() == 1);
        assertNull(shadowOf(current).getNextStartedActivity());
    }

    @Test
    public void failedOrEmptyDownloadShowsDownloadFailAndLeavesNoFile() throws Exception {
        // A one-byte file from an earlier download, which the failed downloads must leave in
        // place.
        File earlier = new File(StoragePaths.papersDir, "101");
        earlier.getParentFile().mkdirs();
        Files.write(earlier.toPath(), new byte[]{1});
        bridge.downloadWallpaperAndPreView(files + "999/missing.bundle", 999, 0, "1");
        // A missing path on the backend gives the first failure toast.
        await("failure toast", () -> ShadowToast.shownToastCount() == 1);
        // 200 with no body: the empty file written is removed again.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // With -1 as the length, HttpServer sends 200 with no response body at all.
        empty.createContext("/", ex -> { ex.sendResponseHeaders(200, -1); ex.close(); });
        empty.start();
        // The global domain sends the next download request to the empty server, although the URL
        // passed still names the backend's files path.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
        bridge.downloadWallpaperAndPreView(files + "102/scene.bundle", 997, 0, "2");
        await("failure toast", () -> ShadowToast.shownToastCount() == 2);
        // Stopped once the second toast has shown, and with no delay.
        empty.stop(0);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // The empty download's file for 997 was removed again, while the earlier file is kept.
        assertFalse(new File(StoragePaths.papersDir, "997").exists());
        assertTrue("earlier downloads stay", earlier.exists());
        assertNull(shadowOf(web).getNextStartedActivity());
        // Neither failure posts updateLocalWallpaper or starts a detail screen.
        assertTrue(updates.isEmpty());
    }
}
