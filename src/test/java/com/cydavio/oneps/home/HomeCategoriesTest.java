/*
 * Covers the channel tabs of MainActivity's second tab. openMain grants storage permission and
 * builds the activity, and showHome selects the tab and finds its HomeFragment by the tag
 * FragmentPagerAdapter gives it. One test checks that four channels become four titles and four
 * pages, and that the selected title changes colour. The other makes the channel request fail and
 * then return empty data, checks that the error view stays up, and recovers through a refresh
 * event. CategoryGridTest reuses both helpers.
 */
package com.cydavio.oneps.home;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.R;
import com.cydavio.oneps.user.model.model.HomeRefreshEvent;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.fragment.HomeFragment;

import java.io.IOException;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.mockwebserver.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

/** MainActivity's second tab turns the server's channels into tabs, one grid page each. */
@RunWith(AppTestRunner.class)
public class HomeCategoriesTest {
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    static MainActivity openMain() {
        // Granted before setup, so MainActivity finds storage permission already held when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects the second tab, which asks for the channels. */
    public static HomeFragment showHome(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.mainViewPager)).setCurrentItem(1);
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this
        // finds the fragment at position 1. It is null if that page has not been created.
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mainViewPager + ":1");
    }

    @Test
    public void channelsBecomeTabsWithAPageEach() {
        HomeFragment home = showHome(openMain());
        // The pager gets its adapter only when the channels arrive, so a non-null adapter marks
        // the load as done.
        await("channels", () -> home.getViewPager().getAdapter() != null);
        assertEquals(View.GONE, home.getView().findViewById(R.id.rlNetErrorView).getVisibility());
        // The indicator's first child is its CommonNavigator, whose title container holds one view
        // per channel.
        LinearLayout titles = ((net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator) home.getMagicIndicator().getChildAt(0)).getTitleContainer();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) home.getViewPager().getAdapter();
        assertEquals(4, titles.getChildCount());
        assertEquals(4, pages.getCount());
        int white = home.getResources().getColor(R.color.color_ffffff, null);
        TextView first = titles.getChildAt(0).findViewById(R.id.tvTab);
        TextView third = titles.getChildAt(2).findViewById(R.id.tvTab);
        assertEquals("Scenery", third.getText().toString());
        // The first title starts out selected in white. After the click the third title turns
        // white and the first takes the half-alpha white.
        assertEquals(white, first.getCurrentTextColor());

        third.performClick();
        assertEquals(white, third.getCurrentTextColor());
        assertEquals(home.getResources().getColor(R.color.color_ffffff_alpha50, null), first.getCurrentTextColor());
        // Each page receives its channel id as an argument; the third page's id is 3.
        assertEquals(3L, pages.getItem(2).getArguments().getLong("wallpaperPageChannelId"));
    }

    @Test
    public void failureOrEmptyAnswerShowsErrorViewUntilARefreshLoads() {
        MainActivity main = openMain();
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1/");
        HomeFragment home = showHome(main);
        View error = home.getView().findViewById(R.id.rlNetErrorView);
        await("error view", () -> error.getVisibility() == View.VISIBLE);

        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Channel requests get code 0 with null data, which counts as no channels: the
                // message is shown as a toast and the error view stays. Every other path gets 404.
                return request.getPath().contains("api/app/list")
                        ? new MockResponse().setBody("{\"code\":\"0\",\"msg\":\"no channels\",\"data\":null}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url("/").toString());
        home.getView().findViewById(R.id.tvRefresh).performClick();
        await("empty answer", () -> ShadowToast.showedToast("no channels"));
        assertEquals(View.VISIBLE, error.getVisibility());

        RetrofitUrlManager.getInstance().setGlobalDomain(AppTestRunner.backend.getBaseUrl());
        // Posting HomeRefreshEvent under the refreshEvent tag reloads the channels without a tap,
        // this time from the runner's backend.
        EventBus.getDefault().post(new HomeRefreshEvent(true), "refreshEvent");
        await("channels", () -> error.getVisibility() == View.GONE);
        assertEquals(4, home.getViewPager().getAdapter().getCount());
    }
}
