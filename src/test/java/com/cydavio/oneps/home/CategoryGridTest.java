/*
 * Drives the channel pages of MainActivity's second tab. show opens the activity as an agreed user
 * and waits for the channel adapter. Only then does it redirect Retrofit's global domain, so page
 * requests reach either the runner's backend or this class's MockWebServer. The helpers reach into
 * a page's RecyclerView for its adapter's wallpapers, row types and span sizes, and pull drives
 * the refresh layout with made-up touch events. The tests cover a tap that downloads and opens the
 * live-wallpaper picker, a failed download, paging through load-more and refresh, and the loading,
 * empty and error rows.
 */
package com.cydavio.oneps.home;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.R;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.adapter.WallpaperAdapter;
import com.cydavio.oneps.user.ui.fragment.*;
import com.cydavio.oneps.utils.MmkvStore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each channel page of the second tab is a paged two-column grid; a tap downloads and sets. */
@RunWith(AppTestRunner.class)
public class CategoryGridTest {
    /**
     * Used only by the dispatchers set in showChannel4; it is shut down after each test so its
     * port and threads do not carry over to the next one.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity main;
    private HomeFragment home;

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /** An agreed user on the second tab; once channels are in, requests go to domain. */
    private WallpaperFragment show(int index, String domain) {
        // The agreement flag and the ad SDKs are set up before the activity is built, so
        // MainActivity starts in the state an agreed user has.
        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        AdManager.getInstance().initSdks(RuntimeEnvironment.getApplication(), "official");
        main = HomeCategoriesTest.openMain();
        home = HomeCategoriesTest.showHome(main);
        await("channels", () -> home.getViewPager().getAdapter() != null);
        // The domain is switched only after the channels are in, so the channel list still comes
        // from the default backend and only the page requests go to domain.
        RetrofitUrlManager.getInstance().setGlobalDomain(domain);
        home.getViewPager().setCurrentItem(index);
        return page(index);
    }

    /** Channel 4's page, its requests answered by answer (other requests: 404). */
    private WallpaperFragment showChannel4(Function<HttpUrl, MockResponse> answer) {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                // Only channel 4's requests reach answer. show(3, ...) selects the fourth tab, and
                // HomeCategoriesTest shows that the third tab's page carries channel id 3, so the
                // fourth tab's requests carry 4.
                return "4".equals(url.queryParameter("backClassificationId")) ? answer.apply(url) : new MockResponse().setResponseCode(404);
            }
        });
        return show(3, server.url("/").toString());
    }

    private WallpaperFragment page(int index) {
        // Callers read this page's view and list, so getItem must hand back the fragment that is
        // attached, not a new one.
        return (WallpaperFragment) ((FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(index);
    }

    private static RecyclerView list(WallpaperFragment page) {
        return page.getView().findViewById(R.id.rvWallpaper);
    }

    private static List<Wallpaper> wallpapers(WallpaperFragment page) {
        return ((WallpaperAdapter) list(page).getAdapter()).getWallpapers();
    }

    private static int firstRowType(WallpaperFragment page) {
        // As the last test's waits show, type 0 is a wallpaper row, 1 loading, 2 empty and 3
        // error.
        return list(page).getAdapter().getItemViewType(0);
    }

    private static int firstSpan(WallpaperFragment page) {
        // A wallpaper row spans 1 column and a status row spans 2, so a status row fills the
        // two-column width.
        return ((GridLayoutManager) list(page).getLayoutManager()).getSpanSizeLookup().getSpanSize(0);
    }

    /**
     * A pull on the refresh layout: dy > 0 down at the top, dy < 0 up at the end, the finger moving
     * twice (the layout starts its drag on the first move). A second of the clock before and after
     * lets the layout close its last refresh or load-more and open this one.
     */
    private static void pull(WallpaperFragment page, int dy) {
        // Scrolls to the first row for a pull down and to the last row for a pull up, so the
        // layout sees the list at the edge it needs.
        list(page).scrollToPosition(dy > 0 ? 0 : list(page).getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // y is 500 on DOWN, 500 + dy/2 on the first MOVE, and 500 + dy on the second MOVE and
            // on UP, because min(i, 2) caps the factor. For dy = -400 that gives 500, 300, 100 and
            // 100.
            page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], 100, 500 + dy * Math.min(i, 2) / 2, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static MockResponse records(int count, int firstId) {
        StringBuilder json = new StringBuilder("{\"code\":\"0\",\"msg\":\"ok\",\"data\":{\"records\":[");
        for (int i = 0; i < count; i++) {
            // Each record carries only an id, counted from firstId: records(3, 200) gives ids 200,
            // 201 and 202, and count 0 gives an empty array.
            json.append(i == 0 ? "" : ",").append("{\"backContentId\":").append(firstId + i).append("}");
        }
        return new MockResponse().setBody(json.append("]}}").toString());
    }

    @Test
    public void tapDownloadsTheWallpaperAndOpensThePicker() {
        WallpaperFragment page = show(0, AppTestRunner.backend.getBaseUrl());
        await("wallpapers", () -> wallpapers(page).size() == 8);
        // The third channel's page has not loaded anything, because only the page shown asks for
        // wallpapers.
        assertEquals(0, wallpapers(page(2)).size());
        // Runs pending main-looper work so that the RecyclerView lays out its children before
        // getChildAt reads them.
        ShadowLooper.idleMainLooper();
        assertEquals(1, firstSpan(page));
        assertEquals("6.0M", ((TextView) list(page).getChildAt(0).findViewById(R.id.tvSize)).getText().toString());
        assertEquals(View.VISIBLE, list(page).getChildAt(0).findViewById(R.id.llAuthorInfo).getVisibility()); // channel 1 shows authors

        list(page).getChildAt(0).performClick();
        Wallpaper first = wallpapers(page).get(0);
        // Checked straight after the click, while the download is still running.
        assertTrue(first.isDownloading());
        await("picker", () -> shadowOf(main).peekNextStartedActivityForResult() != null);
        var picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(new ComponentName(main, MyUnityWallpaperService.class),
                picker.intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertFalse(first.isDownloading());
        // An entry stored under the wallpaper's id is what marks it as downloaded.
        assertEquals("102;2;1", MmkvStore.multiProcessMmkv.decodeString("102"));
        assertTrue(new File(StoragePaths.papersDir + "102", "scene.bundle").isFile());
    }

    @Test
    public void failedDownloadSaysSoAndTwoPendingTapsOpenThePickerOnce() {
        WallpaperFragment page = show(0, AppTestRunner.backend.getBaseUrl());
        await("wallpapers", () -> wallpapers(page).size() == 8);
        ShadowLooper.idleMainLooper();
        // From here on the download fails, which must show the download-failed toast and clear the
        // row's downloading flag.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1/");
        list(page).getChildAt(2).performClick();
        await("failure", () -> ShadowToast.showedToast(main.getString(R.string.download_fail)));
        assertFalse(wallpapers(page).get(2).isDownloading());

        RetrofitUrlManager.getInstance().setGlobalDomain(AppTestRunner.backend.getBaseUrl());
        // Two taps in a row, both downloads pending at once; the two reads below prove that
        // exactly one picker start follows.
        list(page).getChildAt(0).performClick();
        list(page).getChildAt(1).performClick();
        await("downloads", () -> !wallpapers(page).get(0).isDownloading() && !wallpapers(page).get(1).isDownloading());
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void refreshStartsAtPageOneAndLoadMoreAppendsUntilAnEmptyPage() {
        // A CopyOnWriteArrayList, because the dispatcher appends on MockWebServer's thread while
        // the test reads on its own thread.
        List<String> asked = new CopyOnWriteArrayList<>();
        WallpaperFragment page = showChannel4(url -> {
            asked.add(url.encodedQuery());
            int current = Integer.parseInt(url.queryParameter("pageCurrent"));
            // Page 1 returns 20 records from id 100, page 2 returns 4 from id 200, and any later
            // page returns none. 20 fills the limit of 20; 4 does not.
            return records(current == 1 ? 20 : current == 2 ? 4 : 0, current * 100);
        });
        await("first page", () -> wallpapers(page).size() == 20);
        assertEquals("pageCurrent=1&limit=20&type=0&backClassificationId=4", asked.get(0));

        pull(page, -400);
        await("second page", () -> wallpapers(page).size() == 24);
        pull(page, -400);
        // The empty third page ends paging. The sleeps around the next pull give a wrongly sent
        // request time to arrive, and the count staying at 3 shows that none was sent.
        await("empty third page", () -> asked.size() == 3);
        SystemClock.sleep(300);
        pull(page, -400);
        SystemClock.sleep(300);
        assertEquals(3, asked.size());
        assertEquals(24, wallpapers(page).size());

        // A pull down refreshes from page 1 and replaces the 24 items with that page's 20.
        pull(page, 400);
        await("refresh", () -> asked.size() == 4 && wallpapers(page).size() == 20);
        assertTrue(asked.get(3).startsWith("pageCurrent=1&"));
    }

    @Test
    public void rowsShowLoadingThenEmptyThenErrorWhoseRefreshReloads() {
        // The semaphore starts with no permits, so the first request blocks on the server thread
        // until release and the page stays in its loading state.
        Semaphore held = new Semaphore(0);
        List<String> asked = new CopyOnWriteArrayList<>();
        // first an empty page (held back), then a failing refresh (a try and 3 retries), then 2 wallpapers
        WallpaperFragment page = showChannel4(url -> {
            asked.add(url.encodedQuery());
            if (asked.size() == 1) held.acquireUninterruptibly();
            // Request 1 is the empty page. Requests 2 to 5 answer 500: the pulled refresh and its
            // three retries. Request 6, sent by the error row's refresh button, returns two
            // wallpapers.
            return asked.size() == 1 ? records(0, 0) : asked.size() <= 5 ? new MockResponse().setResponseCode(500) : records(2, 1);
        });
        await("request", () -> asked.size() == 1);
        ShadowLooper.idleMainLooper();
        // While the request is held, the only row is a loading row spanning both columns.
        assertEquals(1, firstRowType(page));
        assertEquals(2, firstSpan(page));

        held.release();
        await("empty row", () -> firstRowType(page) == 2);
        pull(page, 400);
        await("error row", () -> firstRowType(page) == 3);
        // The error row carries its own refresh button, which reloads the page without a pull.
        list(page).getChildAt(0).findViewById(R.id.tvRefresh).performClick();
        await("wallpapers", () -> firstRowType(page) == 0 && list(page).getChildCount() == 2);
    }
}
