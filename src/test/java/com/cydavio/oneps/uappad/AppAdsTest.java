/*
 * Checks the app's ad and analytics wiring through recorded MobclickAgent events and Robolectric
 * dialogs. An interstitial requested by an AdEvent is shown once MainActivity gets the picker's
 * result, and its dislike label opens DislikeDialog. That dialog flattens nested filter words. No
 * event is recorded and no ad loads before the user-agreement flag is set. adStates() reads the
 * recorded ad_state sequence, and findText() finds a label in a view tree.
 */
package com.cydavio.oneps.uappad;

import static com.cydavio.oneps.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.uappad.dislike.DislikeDialog;
import com.cydavio.oneps.uappad.loader.AdLoader;
import com.cydavio.oneps.user.model.model.AdEvent;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.utils.MmkvStore;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

/** The app's own ad paths (uappad): interstitial in MainActivity, dislike, analytics gate. */
@RunWith(AppTestRunner.class)
public class AppAdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showAdEventLoadsInterstitialThatShowsAfterThePickerWithDislike() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        await("ad config", () -> AdManager.getInstance().getAdConfig() != null);
        // The flag is set before initSdks because, as the last test shows, nothing is recorded or
        // loaded without it.
        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        AdManager.getInstance().initSdks(app, AdManager.getInstance().getChannel(app)); // as WelcomeActivity does
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears the events so adStates() sees only what this test causes.
        MobclickAgent.getEvents().clear();

        // The AdEvent on the "showAdEvent" tag starts the interstitial load, and idling lets it
        // run.
        EventBus.getDefault().post(new AdEvent(), "showAdEvent");
        idleMainLooper();
        MmkvStore.multiProcessMmkv.encode("usedWallpaperId", "7");
        Intent picker = new Intent("picker");
        // A picker result with request code 100 is what lets MainActivity show the loaded
        // interstitial, here even on RESULT_CANCELED.
        main.startActivityForResult(picker, 100);
        shadowOf(main).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idleMainLooper();
        assertEquals(Arrays.asList("ad_start", "ad_success", "ad_success"), adStates()); // loaded, rendered
        // The interstitial's "Ad ▾" label opens the DislikeDialog. Coming from an ad, it shows the
        // personalize prompt.
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ad ▾").performClick();
        DislikeDialog dislike = (DislikeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dislike.isShowing());
        assertEquals(View.VISIBLE, dislike.findViewById(R.id.tv_personalize_prompt).getVisibility());
    }

    @Test
    public void dislikeFlattensNestedOptionsAndPassesTheTappedWord() {
        FilterWord b = new FilterWord("B");
        FilterWord b2 = new FilterWord("B2");
        b.addOption(new FilterWord("B1"));
        b.addOption(b2);
        // This builds a two-level tree: B holds B1 and B2, and B2 holds B2a.
        b2.addOption(new FilterWord("B2a"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DislikeDialog dialog = new DislikeDialog(host, Arrays.asList(new FilterWord("A"), b, new FilterWord("C")), null);
        List<String> picked = new ArrayList<>();
        dialog.setSelectListener(word -> picked.add(word.getName()));
        dialog.show();

        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        // A word with options is replaced by its options, recursively. B and B2 never appear
        // themselves, which leaves four rows.
        assertEquals(4, list.getAdapter().getCount()); // A, B1, B2a, C
        // With null as the third constructor argument the personalize prompt stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_personalize_prompt).getVisibility());
        // Position 2 is B2a. Tapping it dismisses the dialog and hands that word to the listener.
        list.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("B2a"), picked);
    }

    @Test
    public void nothingLeavesBeforeAgreementThenEventsAndChannelCode() {
        MobclickAgent.getEvents().clear();
        AdManager manager = AdManager.getInstance();
        // Before agreement the click report and initSdks record nothing, and loading an
        // interstitial throws.
        AnalyticsEvents.INSTANCE.reportClick("settings", "SETTINGS");
        manager.initSdks(app, "huawei");
        assertTrue(MobclickAgent.getEvents().isEmpty());
        assertThrows(RuntimeException.class, () -> AdLoader.getInstance().loadInterstitial(app, 1, 300f, null));

        MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
        // Once agreed, the caller's key and value are kept as given and the common keys are added
        // alongside them.
        AnalyticsEvents.INSTANCE.reportClick("language", "caller's");
        Map<String, Object> params = MobclickAgent.getEvents().get(0).getValue();
        assertEquals("caller's", params.get("language"));
        assertTrue(params.keySet().containsAll(Arrays.asList("time_stamp", "did", "country", "timezone")));
        manager.initSdks(app, "huawei");
        // The "huawei" channel is set as 8.
        assertEquals(8, GlobalSetting.getChannel());
        // Without CHANNEL_NAME metadata, getChannel falls back to "Umeng", which is set as 9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("CHANNEL_NAME");
        manager.initSdks(app, manager.getChannel(app)); // "Umeng"
        assertEquals(9, GlobalSetting.getChannel());
    }

    private static List<String> adStates() {
        List<String> states = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> event : MobclickAgent.getEvents()) {
            // Only events keyed "ad" count, in recorded order, and each must carry a String
            // ad_state.
            if (event.getKey().equals("ad")) states.add((String) event.getValue().get("ad_state"));
        }
        return states;
    }

    private static View findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals the given string,
        // or null if none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
