/*
 * Robolectric tests of MainActivity's third pager page, the Downloaded tab, run against folders
 * made on disk under StoragePaths.papersDir and entries stored in the multi-process MMKV store
 * under each wallpaper's id. Before each test, openMain builds the activity and then empties
 * Papers, so each test sees only the folders it makes. A test creates folders with wallpaper(),
 * switches to the tab with showTab(), and uses await until the adapter's list reflects the scan.
 * The checks cover tapping a row into the live wallpaper picker, which folders are listed and in
 * what order, reloading after a grid download, the long-press delete dialogs, and the one-time
 * guide dialog.
 */
package com.cydavio.oneps.user;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.home.HomeCategoriesTest;
import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.user.model.model.UnityBtnStateEvent;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.adapter.DownloadAdapter;
import com.cydavio.oneps.user.ui.fragment.DownloadFragment;
import com.cydavio.oneps.user.ui.fragment.HomeFragment;
import com.cydavio.oneps.user.ui.fragment.WallpaperFragment;
import com.cydavio.oneps.utils.MmkvStore;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The Downloaded tab, MainActivity's third page. */
@RunWith(AppTestRunner.class)
public class DownloadTabTest {
    /**
     * Filled by onButtonState only while this instance is registered with EventBus, which only the
     * delete test does, so in every other test it stays empty.
     */
    private final List<UnityBtnStateEvent> buttonEvents = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView list;

    /**
     * Receives only events posted with the "unityBtnStateEvent" tag, and only after
     * EventBus.register(this).
     */
    @Subscriber(tag = "unityBtnStateEvent")
    public void onButtonState(UnityBtnStateEvent event) {
        buttonEvents.add(event);
    }

    @Before
    public void openMain() {
        // Granted before the activity is built, so its setup already finds the storage permission
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The user agreed on the welcome screen, which starts the SDKs the ads need.
        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        AdManager.getInstance().initSdks(RuntimeEnvironment.getApplication(), "official");
        // setup() drives the activity through create, start, resume and visible before any test
        // step runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The folders are wiped after the activity exists, so anything a scan could list comes
        // from the test's own wallpaper() calls.
        deleteTree(new File(StoragePaths.papersDir));
        list = activity.findViewById(R.id.rvDownload);
    }

    @Test
    public void tabListsDownloadsAndTapOpensPicker() {
        // Folder ages decide the order: 207 (modified 1000) is newer than 210 (modified 500), so
        // 207 is row 0 and 210 is row 1.
        wallpaper(207, "207;2;0", 1000, "a.mp4", "thum.jpg");
        wallpaper(210, "210;1;0", 500, "thum.jpg");
        showTab();
        // Both conditions are needed: the adapter data can hold two entries before the
        // RecyclerView has laid out the rows that findViewHolderForAdapterPosition and
        // performClick depend on.
        await("list", () -> adapter().getWallpapers().size() == 2 && list.getChildCount() == 2);
        assertTrue(adapter().getWallpapers().get(0).getCoverUrl().endsWith("207/thum.jpg"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivityForResult also removes the intent from the queue, so the null
        // check after the second tap sees only what that tap started.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.intent.getAction());
        assertEquals(new ComponentName(activity, MyVideoWallpaperService.class),
                started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The tap also records the chosen id under usedWallpaperId.
        assertEquals("207", MmkvStore.multiProcessMmkv.decodeString("usedWallpaperId"));

        // A video folder without its video cannot be set.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // The refused row gives no picker and shows the data_parsing_error text as a toast.
        assertEquals(activity.getString(R.string.data_parsing_error), ShadowToast.getTextOfLatestToast());
        controller.pause().stop().destroy();
    }

    @Test
    public void skipsFoldersWithoutEntryOrFilesAndPutsNewestFirst() {
        // Ages and entries: 201 at 1000, 202 at 3000, 203 at 5000 with no stored entry, 204 at
        // 4000 with no files, 205 at 2000. Dropping 203 and 204 and sorting newest first leaves
        // 202, 205, 201.
        wallpaper(201, "201;1;1", 1000, "scene.bundle");
        wallpaper(202, "202;1;1", 3000, "scene.bundle");
        wallpaper(203, null, 5000, "scene.bundle");
        wallpaper(204, "204;1;1", 4000);
        wallpaper(205, "205;1;1", 2000, "scene.bundle");
        showTab();
        await("list", () -> adapter().getWallpapers().size() == 3);
        assertEquals(202, adapter().getWallpapers().get(0).getId());
        assertEquals(205, adapter().getWallpapers().get(1).getId());
        assertEquals(201, adapter().getWallpapers().get(2).getId());
        Wallpaper.FileComparatorByTime newestFirst = new Wallpaper.FileComparatorByTime();
        // compare(201, 202) is positive, so the comparator sorts the older folder after the newer
        // one.
        assertTrue(newestFirst.compare(adapter().getWallpapers().get(2), adapter().getWallpapers().get(0)) > 0);
        // 202 has no thum.jpg, so its cover URL comes back empty rather than null.
        assertEquals("", adapter().getWallpapers().get(0).getCoverUrl());

        // An empty tab shows the single empty row.
        deleteTree(new File(StoragePaths.papersDir));
        // A post with this tag triggers a new scan of Papers; the PreviewPlaceholder only carries
        // the tag.
        EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
        await("empty", () -> adapter().getWallpapers().isEmpty());
        // With no wallpapers the adapter still reports one item, the empty row.
        assertEquals(1, adapter().getItemCount());
    }

    @Test
    public void aWallpaperDownloadedFromAGridIsListedAfterItsOneReload() {
        HomeFragment home = HomeCategoriesTest.showHome(activity);
        await("channels", () -> home.getViewPager().getAdapter() != null);
        // getItem(0) returns the pager adapter's fragment for the first channel, whose grid is
        // clicked below.
        WallpaperFragment first = (WallpaperFragment) ((FragmentPagerAdapter) home.getViewPager().getAdapter()).getItem(0);
        RecyclerView grid = first.getView().findViewById(R.id.rvWallpaper);
        await("wallpapers", () -> grid.getChildCount() > 0);
        // Runs queued main-thread work, such as the grid binding, before the click.
        ShadowLooper.idleMainLooper();
        // The scan runs in place, so its order against the stored entry is fixed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            grid.getChildAt(0).performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            RxJavaPlugins.reset();
        }
        // The download stored "102;2;1" under key "102", and that single reload already lists it.
        assertEquals("102;2;1", MmkvStore.multiProcessMmkv.decodeString("102"));
        assertEquals(1, adapter().getWallpapers().size());
        assertEquals(102, adapter().getWallpapers().get(0).getId());
    }

    @Test
    public void deleteRemovesFolderOrKeepsOneThatCannotBeDeleted() {
        // The ages put 209 (2000) in row 0 and 208 (1000) in row 1, so deleteAt(1) targets 208 and
        // deleteAt(0) targets 209.
        File gone = wallpaper(208, "208;1;1", 1000, "scene.bundle");
        File stuck = wallpaper(209, "209;1;1", 2000, "scene.bundle");
        // The nested sub/part file makes 209 the folder the test expects to survive deletion and
        // show delete_fail.
        new File(stuck, "sub").mkdirs();
        write(new File(stuck, "sub/part"));
        EventBus.getDefault().register(this);
        showTab();
        await("list", () -> adapter().getWallpapers().size() == 2);

        deleteAt(1);
        assertFalse(gone.exists());
        assertEquals(1, adapter().getWallpapers().size());
        assertEquals(activity.getString(R.string.delete_success), ShadowToast.getTextOfLatestToast());
        // A successful delete leaves the stored entry reading as an empty string.
        assertEquals("", MmkvStore.multiProcessMmkv.decodeString("208"));

        deleteAt(0);
        assertTrue(stuck.exists());
        // The folder that could not be removed stays in the list, yet its stored entry below reads
        // empty all the same.
        assertEquals(1, adapter().getWallpapers().size());
        assertEquals(activity.getString(R.string.delete_fail), ShadowToast.getTextOfLatestToast());
        assertEquals("", MmkvStore.multiProcessMmkv.decodeString("209"));
        // Two button-state events arrive across the two deletions.
        assertEquals(2, buttonEvents.size());
        // Both the long press and the confirmed delete are recorded as MobclickAgent events
        // carrying wall_paper_id 209.
        for (String event : new String[]{"long_click", "delete"}) {
            assertTrue(MobclickAgent.getEvents().stream().anyMatch(e -> e.getKey().equals(event)
                    && "209".equals(e.getValue().get("wall_paper_id"))));
        }
    }

    @Test
    public void guideShowsOnceWhenTheTabHoldsAWallpaper() {
        // A fragment with no activity attached gets the visibility hint and must neither fail nor
        // show a guide.
        new DownloadFragment().setUserVisibleHint(true); // not attached yet: nothing to guide through
        showTab();
        // On an empty tab the one child is the empty row, and no guide appears for it.
        await("empty list", () -> list.getChildCount() == 1);
        assertFalse(guideShown());

        wallpaper(206, "206;1;1", 1000, "scene.bundle");
        EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
        // The guide appears only once a scan lists a wallpaper in the tab.
        await("guide", this::guideShown);
        AlertDialog guide = (AlertDialog) ShadowDialog.getLatestDialog();
        // tvKnow is the guide's dismiss control.
        guide.findViewById(R.id.tvKnow).performClick();
        assertFalse(guide.isShowing());

        // Shown again with a wallpaper in it, the tab offers no second guide.
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(0);
        showTab();
        // Returning to the tab adds no dialog, so the latest dialog is still the dismissed guide.
        assertEquals(guide, ShadowDialog.getLatestDialog());
    }

    /**
     * Runs the whole delete flow: a long press opens the choice dialog, llDelete opens a confirm
     * dialog that must show delete_theme_msg, tv_confirm_sure confirms it, and idling the main
     * looper runs the posted work before the caller asserts.
     */
    private void deleteAt(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.llDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.delete_theme_msg),
                ((android.widget.TextView) confirm.findViewById(R.id.tv_confirm_msg)).getText().toString());
        confirm.findViewById(R.id.tv_confirm_sure).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private boolean guideShown() {
        // Checks for the tvKnow view so that other dialogs, such as the delete dialogs, do not
        // count as the guide.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvKnow) != null;
    }

    /**
     * Page index 2 is the third page, the Downloaded tab.
     */
    private void showTab() {
        ((ViewPager) activity.findViewById(R.id.mainViewPager)).setCurrentItem(2);
    }

    private DownloadAdapter adapter() {
        return (DownloadAdapter) list.getAdapter();
    }

    /** A folder Papers/<id> with the given files, its stored entry (none when null) and age. */
    private static File wallpaper(long id, String entry, long modified, String... files) {
        File dir = new File(StoragePaths.papersDir, String.valueOf(id));
        dir.mkdirs();
        for (String name : files) {
            write(new File(dir, name));
        }
        dir.setLastModified(modified);
        if (entry != null) MmkvStore.multiProcessMmkv.encode(String.valueOf(id), entry);
        return dir;
    }

    private static void write(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A single byte keeps each file non-empty.
            out.write(1);
        } catch (Exception e) {
            // An I/O error fails the test instead of leaving a folder only partly built.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth first, because File.delete does not remove a directory that still has children.
     * listFiles returns null for a plain file or a missing path, which ends the recursion there. A
     * false result from delete is ignored.
     */
    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
