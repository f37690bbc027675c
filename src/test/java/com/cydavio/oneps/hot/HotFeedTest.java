/*
 * Exercises the first tab of MainActivity, where HotFragment shows a ViewPager2 of preview pages.
 * The pages are fed first by page 0, built from the bundled folders, and then by server pages.
 * startHot builds an agreed, storage-granted activity and waits for the ten bundled items.
 * serverPage lands near the end of the list so that page 1 is fetched, and list and field read the
 * fragment's private state by reflection. The tests cover page 0's order and text pairing,
 * load-more and refresh, the 4D and video previews with download and set-as-wallpaper, button
 * state, and thumbnail fetches that end after a reopen. The Assets, Papers and Thumb folders under
 * StoragePaths are shared between tests, so a test that moves a folder aside renames it back.
 */
package com.cydavio.oneps.hot;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.HotModel;
import com.cydavio.oneps.user.model.model.UnityBtnStateEvent;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.fragment.HotFragment;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.utils.ArmsUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayer;

import io.reactivex.plugins.RxJavaPlugins;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** The hot feed on MainActivity's first tab (pages 1.. from the backend stand-in) and its preview pages. */
@RunWith(AppTestRunner.class)
public class HotFeedTest {

    /**
     * Kept so that a test can pause, stop and destroy the activity before building a new one; each
     * startHot call overwrites it.
     */
    static ActivityController<MainActivity> opened;

    /** Agreed (as WelcomeActivity leaves it), storage granted: MainActivity, then page 0 (10 bundled). */
    static HotFragment startHot() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        AdManager.getInstance().initSdks(app, AdManager.getInstance().getChannel(app));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        opened = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = opened.get();
        // The hot fragment is found by its type among the activity's fragments; get() throws if
        // none is attached.
        HotFragment hot = (HotFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(HotFragment.class::isInstance).findFirst().get();
        await("page 0", () -> list(hot).size() == 10);
        return hot;
    }

    /** Until the bundled copy into Assets/ has written its last folder. */
    static void awaitBundledCopy(Application app) throws Exception {
        // Takes the file count of asset folder 10 in the APK and waits until Assets/10 on storage
        // holds the same number of files.
        int bundled = app.getAssets().list("10").length;
        await("bundled copy", () -> new File(StoragePaths.assetsDir + "10").list().length == bundled);
    }

    /** Landing on the third-from-last page (7 of 10) fetches server page 1: 20 records from 10 on. */
    static List<Wallpaper> serverPage(HotFragment hot) {
        // Position 7 is third from the end of ten items. Jumping there without animation starts
        // the load-more, which appends 20 records to make 30.
        pager(hot).setCurrentItem(7, false);
        await("page 1", () -> list(hot).size() == 30);
        return list(hot);
    }

    @SuppressWarnings("unchecked")
    static List<Wallpaper> list(HotFragment hot) {
        return (List<Wallpaper>) field(hot, "wallpapers");
    }

    static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only at the class the owner was created from, not its
            // superclasses. A missing field becomes an AssertionError that fails the test.
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static ViewPager2 pager(HotFragment hot) {
        return hot.requireView().findViewById(R.id.viewPager2);
    }

    @Test
    public void firstTabListsBundledWallpapersThenPrefetchesTheServerFeed() {
        HotFragment hot = startHot();
        // Bundled item 1 resolves to its folder Assets/1 on storage.
        assertEquals(StoragePaths.assetsDir + "1", list(hot).get(0).getLocalPath());
        // The guide dialog is picked out by its guide view, and the sfShowHotGuide flag records
        // that it was shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.flGuideView) != null));
        assertEquals(1, MmkvStore.multiProcessMmkv.decodeInt("sfShowHotGuide", -1));

        // Storing an entry for 102 before page 1 loads makes that record resolve to its Papers/102
        // folder.
        MmkvStore.multiProcessMmkv.encode("102", "102;2;1");
        List<Wallpaper> list = serverPage(hot);
        // Server records begin at index 10, right after the ten bundled ones, with 101 first.
        assertEquals(101, list.get(10).getId());
        // A record downloaded before gets its Papers/<id> path.
        assertEquals(StoragePaths.papersDir + "102", list.get(11).getLocalPath());

        // A second startHot runs with the guide flag already set and must show no further guide
        // dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        startHot();
        assertEquals("guide shown once", shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void pageZeroSortsByIdAndPairsBundledTextsByIndex() throws Exception {
        startHot();
        awaitBundledCopy(RuntimeEnvironment.getApplication());
        // A folder without an entry is a 4D wallpaper named by its id; an entry is parsed.
        File extraDir = new File(StoragePaths.assetsDir + "11");
        extraDir.mkdirs();
        // The entry 3;7;0 for bundled id 3 supplies the version 7 and tag 0 that are checked at
        // index 2.
        MmkvStore.multiProcessMmkv.encode("3", "3;7;0");
        Application app = RuntimeEnvironment.getApplication();
        // A fresh HotModel on the app's repository manager reads page 0 directly, outside the
        // fragment.
        HotModel model = new HotModel(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager());
        List<Wallpaper> page = model.getWallpaperPage(0).blockingFirst().getData().getRecords();
        // Removed before the asserts so that a failure leaves no stray folder for later tests.
        extraDir.delete();
        String[] desc = app.getResources().getStringArray(R.array.assets_wallpaper_desc), names = app.getResources().getStringArray(R.array.assets_user_name);
        assertEquals(11, page.size());
        for (int i = 0; i < 10; i++) {
            Wallpaper w = page.get(i);
            // The list is sorted by id, so index i holds id i + 1, and the bundled texts and names
            // pair with it by the same index i.
            assertEquals(i + 1, w.getId());
            assertEquals(desc[i], w.getBackContentDescribe());
            assertEquals(names[i], w.getAuthorName());
            // The avatar URL is the decimal resource id of the drawable icon_user<i>.
            assertEquals("" + app.getResources().getIdentifier("icon_user" + i, "drawable", app.getPackageName()), w.getAuthorAvatarUrl());
        }
        assertEquals(List.of(7L, 0), List.of(page.get(2).getBackContentVersion(), page.get(2).getTag()));
        Wallpaper extra = page.get(10);
        assertEquals(List.of(11L, -1L, 1, ""), List.of(extra.getId(), extra.getBackContentVersion(), extra.getTag(), extra.getAuthorName()));
        // The comparator orders by id, so id 2 sorts after id 1.
        assertTrue(new Wallpaper.FileComparatorById().compare(page.get(1), page.get(0)) > 0);
        Wallpaper sameId = new Wallpaper();
        sameId.setId(1);
        sameId.setCoverUrl("other");
        // Equality and hashing go by id alone: a Wallpaper with id 1 and a different cover is
        // still found in the set.
        assertTrue(new HashSet<>(page).contains(sameId));

        // Fewer folders than bundled texts: the folders there still pair by index.
        File ten = new File(StoragePaths.assetsDir + "10"), aside = new File(StoragePaths.thumbDir + "aside10");
        aside.getParentFile().mkdirs();
        // Moving Assets/10 under Thumb leaves nine folders. It is renamed back straight after the
        // read so later tests see all ten.
        assertTrue(ten.renameTo(aside));
        List<Wallpaper> fewer = model.getWallpaperPage(0).blockingFirst().getData().getRecords();
        assertTrue(aside.renameTo(ten));
        // With nine folders the ninth still gets names[8], so pairing stays by index and does not
        // shift.
        assertEquals(9, fewer.size());
        assertEquals(names[8], fewer.get(8).getAuthorName());
    }

    @Test
    public void loadMoreAppendsUntilAnEmptyPageAndRefreshStartsOver() throws Exception {
        HotFragment hot = startHot();
        List<String> changes = new ArrayList<>();
        // The observer records each notification, so the test can tell an append (start+count)
        // from a full reset ("all").
        pager(hot).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes.add("all");
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                changes.add(start + "+" + count);
            }
        });
        List<Wallpaper> list = serverPage(hot);
        // Position 27 is third from the end of 30 items, which fetches page 2.
        pager(hot).setCurrentItem(27, false);
        await("page 2", () -> list.size() > 30);
        int size = list.size();
        // Page 1 inserted 20 items at index 10 and page 2 inserted the rest at index 30, with no
        // full reset in between.
        assertEquals(List.of("10+20", "30+" + (size - 30)), changes);
        // Page 3 is empty: paging stops and the list stays.
        pager(hot).setCurrentItem(size - 3, false);
        await("no more", () -> (boolean) field(hot, "noMoreData"));
        assertEquals(size, list.size());

        ((SmartRefreshLayout) hot.requireView().findViewById(R.id.refreshLayout)).autoRefresh();
        // A refresh reloads page 0 alone: the list drops back to the ten bundled items through one
        // full reset, and noMoreData clears.
        await("refreshed", () -> list.size() == 10);
        assertEquals("all", changes.get(changes.size() - 1));
        assertEquals(false, field(hot, "noMoreData"));

        // A refresh that finds no wallpapers shows the list empty.
        awaitBundledCopy(hot.requireActivity().getApplication());
        File assets = new File(StoragePaths.assetsDir), aside = new File(StoragePaths.thumbDir + "asideAssets");
        aside.getParentFile().mkdirs();
        // With the whole Assets folder moved aside, page 0 finds no folders. The refresh gives an
        // empty list, sets noMoreData and sends a single full reset.
        assertTrue(assets.renameTo(aside));
        changes.clear();
        ((SmartRefreshLayout) hot.requireView().findViewById(R.id.refreshLayout)).autoRefresh();
        await("refreshed empty", () -> list.isEmpty() && (boolean) field(hot, "noMoreData"));
        assertTrue(aside.renameTo(assets));
        assertEquals(List.of("all"), changes);
    }

    /** The preview page at a position, once it is the resumed current page. */
    static View show(HotFragment hot, int position) {
        pager(hot).setCurrentItem(position, false);
        FragmentManager pages = hot.getChildFragmentManager();
        // ViewPager2's adapter tags each page f plus its item id, here the position. Waiting for
        // isResumed makes sure the page has run its resume work before it is read.
        await("page " + position, () -> pages.findFragmentByTag("f" + position) != null && pages.findFragmentByTag("f" + position).isResumed());
        return pages.findFragmentByTag("f" + position).requireView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void bundled4DPreviewAttachesUnityAndSetsTheWallpaper() throws Exception {
        HotFragment hot = startHot();
        MainActivity activity = (MainActivity) hot.requireActivity();
        View page = show(hot, 0);
        assertEquals("Author 1", text(page, R.id.tvUserName));
        assertEquals(hot.getString(R.string.tag_4d), text(page, R.id.tvTag));
        assertEquals("Bundled 4D wallpaper 1", text(page, R.id.tvWallpaperDesc));
        assertEquals(hot.getString(R.string.setAsWallpaper), text(page, R.id.tvDownload));
        ViewGroup container = page.findViewById(R.id.llUnityContainer);
        // The activity's UnityPlayer view is placed in the container of the page being shown.
        assertSame(activity.getUnityPlayer(), container.getChildAt(0));
        // The preview asks Unity to load Assets/1 through a message, and sentMessages records it.
        assertTrue(UnityPlayer.sentMessages.contains("Setting.LoadLocalResource(" + StoragePaths.assetsDir + "1)"));
        await("loaded", () -> page.findViewById(R.id.ivProgress).getVisibility() == View.GONE);
        int bundled = hot.requireContext().getAssets().list("1").length;
        // Waits for the full copy of folder 1 so that the set-wallpaper step below works on
        // complete files.
        await("bundled copy", () -> new File(StoragePaths.assetsDir + "1").list().length == bundled);

        page.findViewById(R.id.tvDownload).performClick();
        // Set as wallpaper opens the live-wallpaper picker for a result, naming the Unity
        // wallpaper service.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.intent.getAction());
        ComponentName service = picker.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyUnityWallpaperService.class.getName(), service.getClassName());
        // The path of the wallpaper being set is stored under sfUnityWallpaperPath.
        assertEquals(StoragePaths.assetsDir + "1", MmkvStore.multiProcessMmkv.decodeString("sfUnityWallpaperPath"));
        // Setting a bundled wallpaper also copies its folder into Papers/1, file for file.
        await("copied to Papers/1", () -> new File(StoragePaths.papersDir + "1").list().length == bundled);

        show(hot, 1); // paused: the player is detached
        // The empty container shows that page 0 gave up the player when it was left.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void downloadFillsPapersOrLeavesNothingOnAFailingFile() {
        HotFragment hot = startHot();
        MainActivity activity = (MainActivity) hot.requireActivity();
        List<Wallpaper> list = serverPage(hot); // 101 video, 102 and 103 4D at 10, 11, 12
        // The media player is expected to play the second resource URL of 101.
        String mp4 = list.get(10).getResourceUrl().get(1);
        // Only a source equal to that URL, or one starting with file:, gets media info with a
        // duration of 1000; any other source gets none.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The source being played is read by reflection from the shadow's dataSource field.
            String played = (String) field(source, "dataSource");
            return played.equals(mp4) || played.startsWith("file:") ? new ShadowMediaPlayer.MediaInfo(1000, 0) : null;
        });
        // One extra resource whose download fails is enough to fail 102's whole download.
        list.get(11).getResourceUrl().add(AppTestRunner.backend.getBaseUrl() + "files/102/missing.jpg");

        // Video 101 streams its .mp4 through the cache proxy.
        View page = show(hot, 10);
        assertEquals(hot.getString(R.string.tag_vd), text(page, R.id.tvTag));
        await("playing", () -> page.findViewById(R.id.ivProgress).getVisibility() == View.GONE);
        page.findViewById(R.id.tvDownload).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // A progress dialog stays up during the download and is closed once the entry has been
        // written.
        assertTrue(progress.isShowing());
        await("downloaded", () -> MmkvStore.multiProcessMmkv.decodeString("101") != null);
        assertFalse(progress.isShowing());
        assertEquals("101;1;0", MmkvStore.multiProcessMmkv.decodeString("101"));
        assertEquals(hot.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        assertEquals(hot.getString(R.string.setAsWallpaper), text(page, R.id.tvDownload));

        page.findViewById(R.id.tvDownload).performClick();
        // Once 101 is downloaded, a second tap sets it as the wallpaper through the video service
        // and stores the path of the local .mp4.
        ComponentName service = shadowOf(activity).getNextStartedActivity().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyVideoWallpaperService.class.getName(), service.getClassName());
        assertEquals(StoragePaths.papersDir + "101/101.mp4", MmkvStore.multiProcessMmkv.decodeString("sfVideoWallpaperPath"));

        // One missing file fails the whole download of 102.
        View failing = show(hot, 11);
        failing.findViewById(R.id.tvDownload).performClick();
        await("failed", () -> hot.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Nothing of 102 is kept: no Papers/102 folder, no entry, and the button still reads
        // Download.
        assertFalse(new File(StoragePaths.papersDir + "102").exists());
        assertNull(MmkvStore.multiProcessMmkv.decodeString("102"));
        assertEquals(hot.getString(R.string.download), text(failing, R.id.tvDownload));

        // 4D 103 previews from Thumb/103; once downloaded, Set as wallpaper hands Papers/103 to Unity.
        View unity = show(hot, 12);
        // Thumb/103 becomes the record's local path once the thumbnails are in; the first tap then
        // downloads and the second sets the wallpaper.
        await("thumbnails", () -> (StoragePaths.thumbDir + "103").equals(list.get(12).getLocalPath()));
        unity.findViewById(R.id.tvDownload).performClick();
        await("downloaded 103", () -> MmkvStore.multiProcessMmkv.decodeString("103") != null);
        unity.findViewById(R.id.tvDownload).performClick();
        service = shadowOf(activity).getNextStartedActivity().getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyUnityWallpaperService.class.getName(), service.getClassName());
        assertEquals(StoragePaths.papersDir + "103", MmkvStore.multiProcessMmkv.decodeString("sfUnityWallpaperPath"));
    }

    @Test
    public void buttonFollowsTheStoredEntryAndUnityBtnStateEvent() {
        HotFragment hot = startHot();
        MmkvStore.multiProcessMmkv.encode("102", "102;2;1");
        List<Wallpaper> list = serverPage(hot);
        View stored = show(hot, 11);
        // The stored 102 entry alone makes the button read Set as wallpaper.
        assertEquals(hot.getString(R.string.setAsWallpaper), text(stored, R.id.tvDownload));
        // 103 has no entry: Download, and its thumbnails are fetched into Thumb/103 for the preview.
        View fresh = show(hot, 12);
        assertEquals(hot.getString(R.string.download), text(fresh, R.id.tvDownload));
        await("thumbnails", () -> (StoragePaths.thumbDir + "103").equals(list.get(12).getLocalPath()));
        assertTrue(new File(StoragePaths.thumbDir + "103/bg.jpg").length() > 0);

        EventBus.getDefault().post(new UnityBtnStateEvent(103), "unityBtnStateEvent");
        // Runs the main looper so that the event's handling reaches the page before the button is
        // read.
        idleMainLooper();
        assertEquals(hot.getString(R.string.setAsWallpaper), text(stored, R.id.tvDownload));
        // Only the page whose id matches the event changes: the event for 103 left 102 alone, and
        // the one for 102 turns its button back to Download.
        EventBus.getDefault().post(new UnityBtnStateEvent(102), "unityBtnStateEvent");
        idleMainLooper();
        assertEquals(hot.getString(R.string.download), text(stored, R.id.tvDownload));

        // A wallpaper of neither type starts no video and no loading animation.
        list.get(20).setTag(2);
        View other = show(hot, 20);
        idleMainLooper();
        // Still GONE after the looper runs, so no loading animation was started for this page.
        assertEquals(View.GONE, other.findViewById(R.id.ivProgress).getVisibility());
    }

    @Test
    public void eachPageShowsItsOwnAvatarWhenPageZeroHeldNine() throws Exception {
        HotFragment hot = startHot();
        // Page 0 read with nine folders in Assets/, as when it comes before the bundled copy ends.
        awaitBundledCopy(hot.requireActivity().getApplication());
        File ten = new File(StoragePaths.assetsDir + "10"), aside = new File(StoragePaths.thumbDir + "aside10");
        aside.getParentFile().mkdirs();
        assertTrue(ten.renameTo(aside));
        List<Wallpaper> list = list(hot);
        ((SmartRefreshLayout) hot.requireView().findViewById(R.id.refreshLayout)).autoRefresh();
        await("nine", () -> list.size() == 9);
        assertTrue(aside.renameTo(ten));
        // Position 6 is third from the end of nine items, so page 1 is fetched: 9 + 20 gives 29.
        pager(hot).setCurrentItem(6, false);
        await("page 1", () -> list.size() == 29);
        // Page 6 creates pages 3 to 9; server wallpaper 101 now stands at position 9.
        FragmentManager pages = hot.getChildFragmentManager();
        // Waits until page 9 has a view before its text is read.
        await("page 9", () -> pages.findFragmentByTag("f9") != null && pages.findFragmentByTag("f9").getView() != null);
        assertEquals(101, list.get(9).getId());
        // Page 9 shows the author of 101 and page 8 the ninth bundled author, so each page takes
        // its name from its own item after the list has shifted.
        assertEquals(list.get(9).getAuthorName(), text(pages.findFragmentByTag("f9").requireView(), R.id.tvUserName));
        assertEquals("Author 9", text(pages.findFragmentByTag("f8").requireView(), R.id.tvUserName));
    }

    @Test
    public void thumbnailsEndingAfterTheAppWasReopenedChangeNothing() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava cannot deliver are collected instead of crashing, so a late thumbnail
        // result hitting a dead page would show up in unhandled.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        HotFragment hot = startHot();
        List<Wallpaper> list = serverPage(hot);
        // From page 9, 4D pages 11 and 12 start off screen and fetch their thumbnails; 103's are
        // held back until MainActivity has been left and opened again.
        CountDownLatch requested = new CountDownLatch(2), gate = new CountDownLatch(1);
        // A JDK HttpServer on a free loopback port. Its cached pool keeps the blocked 103 requests
        // from stalling the others.
        HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        held.setExecutor(Executors.newCachedThreadPool());
        held.createContext("/", ex -> {
            if (ex.getRequestURI().getPath().contains("/103/")) {
                requested.countDown();
                try {
                    gate.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // Every path is answered with 200 and a one-byte body.
            ex.sendResponseHeaders(200, 1);
            ex.getResponseBody().write(1);
            ex.close();
        });
        held.start();
        // The thumbnail requests from the pages around 9 now reach the held server.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:" + held.getAddress().getPort() + "/");
        show(hot, 9);
        await("thumbnails requested", () -> requested.getCount() == 0);
        // Switched back before the reopen, so the new activity's requests go to the runner's
        // backend.
        RetrofitUrlManager.getInstance().setGlobalDomain(AppTestRunner.backend.getBaseUrl());
        // Tears down the first activity while 103's requests are still blocked.
        opened.pause().stop().destroy();
        HotFragment reopened = startHot();
        // Opening the gate only now lets 103's thumbnails finish after their page and fragment are
        // gone.
        gate.countDown();
        // The old fragment's list is the one watched: its item 12 stops downloading once the late
        // fetch ends.
        await("thumbnails", () -> !list.get(12).isDownloading());
        // stop(0) closes the server without waiting for exchanges in progress.
        held.stop(0);
        assertEquals(List.of(), unhandled);
        // No error escaped, and each item of the reopened fragment still points into Assets, so
        // the late result changed nothing there.
        assertTrue(list(reopened).stream().allMatch(w -> w.getLocalPath().startsWith(StoragePaths.assetsDir)));
    }
}
