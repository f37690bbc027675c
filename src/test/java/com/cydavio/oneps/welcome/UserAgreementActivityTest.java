/*
 * Checks the agreement screen. The Next button's enabled state and text colour follow the
 * checkbox. The agreement text carries a coloured span, and clicking that text opens WebActivity
 * on the privacy URL. A ticked Next stores the agreement flag, opens Welcome and finishes. JUnit
 * creates a new instance per test, so the field initialisers build a fresh activity and look up
 * its views before each test method.
 */
package com.cydavio.oneps.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cydavio.oneps.AppTestRunner;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.webpage.activity.WebActivity;
import com.cydavio.oneps.welcome.activity.UserAgreementActivity;
import com.cydavio.oneps.welcome.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The user agreement screen. */
@RunWith(AppTestRunner.class)
public class UserAgreementActivityTest {
    private final UserAgreementActivity activity = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
    private final TextView next = activity.findViewById(R.id.tvNext);
    private final CheckBox box = activity.findViewById(R.id.cbAgreementState);

    /** Next works only while ticked: it stores the agreement and opens Welcome; the text opens the privacy page. */
    @Test
    public void nextDisabledWhileUntickedThenOpensWelcome() {
        assertFalse(next.isEnabled());
        box.setChecked(true);
        assertTrue(next.isEnabled());
        // color_ffffff goes with enabled, and color_666666 with disabled once unticked again.
        assertEquals(activity.getColor(R.color.color_ffffff), next.getCurrentTextColor());
        box.setChecked(false);
        assertFalse(next.isEnabled());
        assertEquals(activity.getColor(R.color.color_666666), next.getCurrentTextColor());

        TextView accept = activity.findViewById(R.id.tvAcceptUserAgreement);
        Spanned text = (Spanned) accept.getText();
        // The first ForegroundColorSpan starts at character 3, so the first three characters keep
        // the default colour.
        assertEquals(3, text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]));
        accept.performClick();
        // Popped here so that the later nextScreen call sees the Intent started by Next, not this
        // one.
        Intent web = nextScreen();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://adm.app.example/one-ps-back/#/pages/privacy/privacy", web.getStringExtra("webLink"));

        box.setChecked(true);
        next.performClick();
        // The default -1 tells a missing key apart from a stored value.
        assertEquals(1, MmkvStore.multiProcessMmkv.decodeInt("sfUserAgreement", -1));
        assertEquals(WelcomeActivity.class.getName(), nextScreen().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
