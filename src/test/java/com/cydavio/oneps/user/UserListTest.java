/*
 * Robolectric tests of UserActivity's paginated user list, served from the backend's /users. The
 * first test follows the paging: the first ten rows, an automatic second page, one more page up to
 * 29 users, then an empty page that leaves the list as it is. The second test runs its own backend
 * so it can see whether a request was made, and checks that a new screen is served from the cache
 * until a pull to refresh asks again. The adapter's data is read through DefaultAdapter's private
 * mInfos field, and a pull is simulated by calling SwipeRefreshLayout's private refresh listener.
 */
package com.cydavio.oneps.user;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.user.model.model.User;
import com.cydavio.oneps.user.presenter.UserPresenter;
import com.cydavio.oneps.user.ui.activity.UserActivity;
import com.jess.arms.base.DefaultAdapter;

import backend.BackendServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The GitHub users list (UserActivity) over the backend's /users. */
@RunWith(AppTestRunner.class)
public class UserListTest {

    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void listShowsUsersAndPagesOnAfterTheLastId() {
        // Only create() at first, so the insert observer is in place before the later lifecycle
        // steps load any data.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class).create();
        UserActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<int[]> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted.add(new int[]{start, count});
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Ten rows do not fill the screen, so the paginator asks for the next page at once.
        await("two pages", () -> users(list).size() == 20);
        // A single range insert at position 10 for 10 rows is recorded, meaning the second page
        // was appended after the first ten.
        assertEquals(1, inserted.size());
        assertEquals(10, inserted.get(0)[0]);
        assertEquals(10, inserted.get(0)[1]);
        int lastOfFirstPage = users(list).get(9).getId();
        assertTrue(users(list).get(10).getId() > lastOfFirstPage);
        // Ids rise strictly across both pages, so each page continues after the previous page's
        // last id.
        for (int i = 1; i < 20; i++) {
            assertTrue(users(list).get(i).getId() > users(list).get(i - 1).getId());
        }
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals(users(list).get(0).getLogin(), name.getText().toString());

        // The last page, then an empty one past the last user: the list stays as it is.
        UserPresenter presenter = ReflectionHelpers.getField(activity, "mPresenter");
        presenter.fetchUsers(false);
        await("last page", () -> users(list).size() == 29);
        presenter.fetchUsers(false);
        // The empty page changes no size that could be waited on, so the wait is on the activity's
        // private loading flag turning false.
        await("empty page", () -> !(boolean) ReflectionHelpers.getField(activity, "loading"));
        assertEquals(29, users(list).size());
    }

    @Test
    public void cachedPagesNeedNoRequestUntilARefreshEvictsThem() {
        // Retrofit is pointed at this server, so the record of /users requests belongs to this
        // test alone.
        BackendServer backend = serveHere();
        ActivityController<UserActivity> first = Robolectric.buildActivity(UserActivity.class).setup();
        await("first visit", () -> users(first.get().findViewById(R.id.recyclerView)).size() == 20);
        first.pause().stop().destroy();

        // Within the two minutes a new screen is served from the cache: the backend sees nothing.
        backend.lastHeaders.remove("/users");
        UserActivity again = Robolectric.buildActivity(UserActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerView);
        await("cached pages", () -> users(list).size() == 20);
        assertFalse(backend.lastHeaders.containsKey("/users"));

        // A pull to refresh drops the first page and asks the backend again.
        pullToRefresh(again.findViewById(R.id.swipeRefreshLayout));
        // Waiting on both the recorded request and the indicator going off makes sure the refresh
        // request has finished, not just started.
        await("refreshed", () -> backend.lastHeaders.containsKey("/users")
                && !((SwipeRefreshLayout) again.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        await("list again", () -> users(list).size() == 20);
        // Stopped at the end, and only when no assertion failed before it.
        backend.stop();
    }

    /** A backend of this test's own, whose record of requests the test can read. */
    private static BackendServer serveHere() {
        try {
            // Port 0 lets the system choose a free port, and getBaseUrl reports the one chosen.
            BackendServer backend = BackendServer.start(0);
            RetrofitUrlManager.getInstance().setGlobalDomain(backend.getBaseUrl());
            return backend;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What a pull does once the indicator is released: the layout calls its refresh listener. */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // Reaches the layout's private listener field, so only the refresh callback runs,
            // without any touch events or indicator animation.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<User> users(RecyclerView list) {
        // Reads the adapter's current list on every call, so each check sees the data at that
        // moment; a missing field fails the test.
        try {
            Field infos = DefaultAdapter.class.getDeclaredField("mInfos");
            infos.setAccessible(true);
            return (List<User>) infos.get(list.getAdapter());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
