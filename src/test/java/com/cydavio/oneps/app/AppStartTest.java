/*
 * Checks application start-up: the application class named in the manifest starts, and its
 * asynchronous work leaves an update-check flag, update info and an ad config in MMKV. A later
 * UpdateChecker run posts one event, which this class receives through its EventBus subscriber.
 * The start-up work finishes on its own schedule, so the tests poll the shared MMKV stores with
 * await and never read them straight away.
 */
package com.cydavio.oneps.app;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bravenix.commercialization.XAd;
import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.app.network.model.UpdateInfo;
import com.cydavio.oneps.app.network.model.UpdateInfoEvent;
import com.cydavio.oneps.app.utils.UpdateChecker;
import com.cydavio.oneps.utils.MmkvStore;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** The Application from the manifest starts, checks for updates and fetches the ad config. */
@RunWith(AppTestRunner.class)
public class AppStartTest {
    /**
     * Filled on EventBus delivery, so tests wait on its size with await rather than read it right
     * after checkUpdate.
     */
    public final List<UpdateInfoEvent> events = new ArrayList<>();

    /**
     * The tag must match the one the update check posts under; with any other tag nothing is added
     * and the await on events times out.
     */
    @Subscriber(tag = "updateInfoRequestEvent")
    public void onUpdateInfoRequested(UpdateInfoEvent event) {
        events.add(event);
    }

    @Test
    public void startFetchesVersionInfoAndAdConfig() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof com.cydavio.oneps.app.application.OnePsApplication);
        // The flag reads 1 once a check has ended, so this waits out the check started by the
        // application itself.
        await("update check", () -> MmkvStore.multiProcessMmkv.decodeInt("sfUpdateInfoRequested", 0) == 1);
        assertNotNull(MmkvStore.mmkv.decodeParcelable("updateInfo", UpdateInfo.class));
        await("ad config", () -> MmkvStore.multiProcessMmkv.decodeString("adCloudConfig") != null);
        assertNotNull(XAd.INSTANCE.getGlobalContext());

        EventBus.getDefault().register(this);
        new UpdateChecker(RuntimeEnvironment.getApplication()).checkUpdate();
        await("update event", () -> events.size() == 1);
    }

    @Test
    public void serverDownStillFinishesTheCheck() {
        await("first check", () -> MmkvStore.multiProcessMmkv.decodeInt("sfUpdateInfoRequested", 0) == 1);
        // Points later requests at loopback port 1 so that this second check fails, as the test
        // expects.
        RetrofitUrlManager.getInstance().setGlobalDomain("http://127.0.0.1:1/");
        EventBus.getDefault().register(this);
        new UpdateChecker(RuntimeEnvironment.getApplication()).checkUpdate();
        // Read right after checkUpdate, the flag is 0: the check clears it when it starts and sets
        // it back to 1 only once the request ends, here by failing.
        assertEquals(0, MmkvStore.multiProcessMmkv.decodeInt("sfUpdateInfoRequested", -1));
        await("update event", () -> events.size() == 1);
        assertEquals(1, MmkvStore.multiProcessMmkv.decodeInt("sfUpdateInfoRequested", 0));
    }
}
