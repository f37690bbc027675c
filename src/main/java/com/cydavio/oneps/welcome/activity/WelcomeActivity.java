/*
 * Shows a two-page swipeable intro, a start button and an agreement checkbox, and opens
 * MainActivity once the user has ticked the box. setupViews wires everything up. It colors the
 * tail of the agreement text, restyles the start button as the box toggles, picks
 * language-specific page images, and hooks up the page-change and click listeners. Both the start
 * button and an idle stop on the last page lead to acceptAgreement, the one place that records
 * consent and leaves the screen. Tapping the agreement text opens WebActivity instead.
 */
package com.cydavio.oneps.welcome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.uappad.AdManager;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.user.ui.adapter.ListFragmentPagerAdapter;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.webpage.activity.WebActivity;
import com.cydavio.oneps.welcome.R;
import com.cydavio.oneps.welcome.fragment.WelcomeFragment;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.di.component.AppComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WelcomeActivity extends BaseActivity {
    private ViewPager pager;
    private ImageView indicator1;
    private ImageView indicator2;
    private TextView startButton;
    private LinearLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private TextView agreementText;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    public void setupViews(@Nullable Bundle savedInstanceState) {
        pager = findViewById(R.id.vpWelcome);
        indicator1 = findViewById(R.id.ivIndicator1);
        indicator2 = findViewById(R.id.ivIndicator2);
        startButton = findViewById(R.id.tvStart);

        agreementLayout = findViewById(R.id.llAgreement);
        agreementCheckBox = findViewById(R.id.cbAgreementState);
        agreementText = findViewById(R.id.tvAcceptUserAgreement);


        String accept = ArmsUtils.getString(this, R.string.accept);
        String privacy = ArmsUtils.getString(this, R.string.privacy_policy);

        SpannableString spannableString = new SpannableString(accept);

        ForegroundColorSpan agreement;
        int start;
        // Locale.CHINESE's language is "zh". In that case the colored span starts two characters
        // earlier than the privacy text's length alone would give. Example: with accept length 20
        // and privacy length 4, start is 14 here (six colored characters) and 16 otherwise (four
        // characters). Both branches use the same color. start must not go negative, so accept has
        // to be at least as long as privacy (plus two here) or setSpan throws.
        if (WallpaperUtils.getLanguageCode(WelcomeActivity.this).equals(Locale.CHINESE.getLanguage())) {
            agreement = new ForegroundColorSpan(ArmsUtils.getColor(this, R.color.color_4cd7ff));
            start = accept.length() - privacy.length() - 2;
        } else {
            agreement = new ForegroundColorSpan(ArmsUtils.getColor(this, R.color.color_4cd7ff));
            start = accept.length() - privacy.length();
        }
        spannableString.setSpan(agreement, start, accept.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Only restyles the start button and never disables it; acceptAgreement checks the box
        // itself on each attempt.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    startButton.setBackgroundResource(R.drawable.btn_gradient_4cd7ff_2c75f0);
                    startButton.setTextColor(ArmsUtils.getColor(WelcomeActivity.this, R.color.color_ffffff));
                } else {
                    startButton.setBackgroundResource(R.drawable.bg_round22_1f1f1f);
                    startButton.setTextColor(ArmsUtils.getColor(WelcomeActivity.this, R.color.color_666666));
                }
            }
        });
        // Runs each time this screen is set up, whether or not the box is ticked.
        AdManager.getInstance().initSdks(getApplication(), AdManager.getInstance().getChannel(this));

        // Writes 0 under "welcomeShow" in the multi-process store as soon as this screen is built.
        MmkvStore.multiProcessMmkv.encode("welcomeShow", 0);

        List<Fragment> fragments = new ArrayList<>();

        //添加Fragment页面
        if (WallpaperUtils.getLanguageCode(WelcomeActivity.this).toLowerCase().equals("zh")) {
            fragments.add(WelcomeFragment.newInstance(R.drawable.bg_welcome_zh1));
            fragments.add(WelcomeFragment.newInstance(R.drawable.bg_welcome_zh2));
        } else {
            fragments.add(WelcomeFragment.newInstance(R.drawable.bg_welcome1));
            fragments.add(WelcomeFragment.newInstance(R.drawable.bg_welcome2));
        }


        //创建FragmentPagerAdapter
        ListFragmentPagerAdapter pagerAdapter = new ListFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 拖动后页面切换过(SETTLING)时为true，拖动开始时重置
            private boolean isDragging;

            @Override
            public void onPageSelected(int position) {
                int visible = View.GONE;
                // Page 0 selects the first dot and hides the start button and agreement row; every
                // other page shows them. This runs on page changes only, not for the initial page.
                if (position == 0) {
                    indicator1.setImageResource(R.drawable.bg_indicator_selected);
                    indicator2.setImageResource(R.drawable.bg_indicator_normal);
                } else {
                    visible = View.VISIBLE;
                    indicator1.setImageResource(R.drawable.bg_indicator_normal);
                    indicator2.setImageResource(R.drawable.bg_indicator_selected);
                }
                startButton.setVisibility(visible);
                agreementLayout.setVisibility(visible);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Fires when the pager comes to rest on the last page with no SETTLING
                        // since the latest DRAGGING. Arriving at the last page by swipe goes
                        // DRAGGING, SETTLING, IDLE and does not fire; a further drag on the last
                        // page that returns to idle without settling does.
                        if (pager.getCurrentItem() == fragments.size() - 1 && !isDragging) {
                            //最后一页的空闲状态
                            acceptAgreement();
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isDragging = true;
                        break;
                    default:
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

        });
        // Same path as the last-page swipe, so an unticked box shows the reminder snackbar either
        // way.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptAgreement();
            }
        });
        // The whole agreement text is clickable, not only the colored span. The page address
        // reaches WebActivity in the "webLink" extra.
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("webLink", "https://adm.app-backend.example/one-ps-back/#/pages/privacy/privacy");
                intent.setClass(WelcomeActivity.this, WebActivity.class);
                ArmsUtils.startActivity(intent);
            }
        });
    }

    /**
     * Without a tick it only shows the check_agreement snackbar and stays on this screen. With a
     * tick it stores 1 under "sfUserAgreement", starts the SDKs, opens MainActivity and finishes,
     * so Back does not return here.
     */
    private void acceptAgreement() {
        if (!agreementCheckBox.isChecked()) {
            ArmsUtils.snackbarText(ArmsUtils.getString(WelcomeActivity.this, R.string.check_agreement));
        } else {//同意协议
            MmkvStore.multiProcessMmkv.encode("sfUserAgreement", 1);
            // Agreed now, so the SDKs start in this session too (the call in setupViews() ran
            // before it).
            AdManager.getInstance().initSdks(getApplication(), AdManager.getInstance().getChannel(this));
            ArmsUtils.startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ImmersionBar.with(this).init();
        super.onCreate(savedInstanceState);
    }
}
