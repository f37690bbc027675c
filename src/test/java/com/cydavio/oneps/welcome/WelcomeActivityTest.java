/*
 * Exercises the welcome pager and the agreement on its last page. Each test gets a fresh
 * WelcomeActivity from the field initialisers, and setup alone stores welcomeShow 0. The tests
 * move to item 1, the last of the two pages, where Start, the agreement row and the second
 * indicator appear. Then they click Start: ticked, it stores the agreement, starts the ad SDKs and
 * opens Main; unticked, it only shows a toast.
 */
package com.cydavio.oneps.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.uappad.loader.AdSdkInitializer;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The welcome pages and the agreement on the last one. */
@RunWith(AppTestRunner.class)
public class WelcomeActivityTest {
    private final WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    private final ViewPager pager = activity.findViewById(R.id.vpWelcome);
    private final View start = activity.findViewById(R.id.tvStart);

    /** Start and the agreement row show on the last page; ticked, Start agrees, starts the SDKs, opens Main. */
    @Test
    public void tickedStartOnLastPageOpensMain() {
        // Building the activity already writes 0; the -1 default would show if it had not.
        assertEquals(0, MmkvStore.multiProcessMmkv.decodeInt("welcomeShow", -1));
        assertEquals(2, pager.getAdapter().getCount());
        // Reads page 0 through the pager's first child, which is its ImageView.
        assertTrue(shows((ImageView) pager.getChildAt(0), R.drawable.bg_welcome1));
        assertEquals(View.GONE, start.getVisibility());
        pager.setCurrentItem(1);
        // Idling lets the page-change callback run before the visibilities are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llAgreement).getVisibility());
        assertTrue(shows(activity.findViewById(R.id.ivIndicator2), R.drawable.bg_indicator_selected));
        assertFalse(shows(activity.findViewById(R.id.ivIndicator1), R.drawable.bg_indicator_selected));

        ((CheckBox) activity.findViewById(R.id.cbAgreementState)).setChecked(true);
        start.performClick();
        assertEquals(1, MmkvStore.multiProcessMmkv.decodeInt("sfUserAgreement", -1));
        AdSdkInitializer.getAdManager(); // throws unless the SDKs started
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Unticked, Start shows check_agreement and stays. */
    @Test
    public void startRefusedWhileUnticked() {
        pager.setCurrentItem(1);
        start.performClick();
        // ShadowToast keeps the text of the latest toast shown.
        assertEquals(activity.getString(R.string.check_agreement), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(nextScreen());
        // Still the -1 default, so the refused Start wrote nothing.
        assertEquals(-1, MmkvStore.multiProcessMmkv.decodeInt("sfUserAgreement", -1));
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private boolean shows(ImageView view, int drawable) {
        // Drawables loaded from the same resource share a ConstantState, so comparing them by
        // identity tells which resource the view shows.
        return view.getDrawable().getConstantState() == activity.getDrawable(drawable).getConstantState();
    }
}
