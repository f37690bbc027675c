/*
 * Connects a ViewPager to a MagicIndicator tab strip through a CommonNavigator, in two styles.
 * List titles get a gradient pill indicator and switch between full and half-alpha white on
 * selection. Array titles get no indicator, and their text grows and shrinks with paging progress.
 * Both styles turn adjust mode off, set the navigator, pad the title container and then bind the
 * pager, whose scroll events drive the title listeners. Tapping a title moves the pager to that
 * index.
 */
package com.cydavio.oneps.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

import com.cydavio.oneps.R;
import com.cydavio.oneps.widget.GradientLineIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class MagicIndicatorUtils {
    public static void bindListIndicator(Context context, List<String> titles, ViewPager viewPager, MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The 18dp round radius is half of the 36dp line height, so the indicator's ends
                // are fully rounded into a pill. dip2px converts dp to pixels for the screen
                // density, e.g. 18dp becomes 54px at 3x density.
                GradientLineIndicator indicator = new GradientLineIndicator(context);
                indicator.setRoundRadius(com.jess.arms.utils.ArmsUtils.dip2px(context, 18.0F));
                indicator.setLineHeight(com.jess.arms.utils.ArmsUtils.dip2px(context, 36.0F));
                indicator.setXOffset(com.jess.arms.utils.ArmsUtils.dip2px(context, 3.0F));
                indicator.setYOffset(com.jess.arms.utils.ArmsUtils.dip2px(context, 12.0F));
                // Start and end colors of the indicator's gradient come from color resources for
                // the current context.
                indicator.setStartColor(com.jess.arms.utils.ArmsUtils.getColor(context, R.color.color_B539FF));
                indicator.setEndColor(com.jess.arms.utils.ArmsUtils.getColor(context, R.color.color_34B4FF));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_wallpaper_channel_indicator);
                TextView tvTab = commonPagerTitleView.findViewById(R.id.tvTab);
                tvTab.setText(titles.get(index));
                // The listener is on tvTab, not on the whole title view, so only the text area
                // switches page; the array variant below listens on the whole title view.
                tvTab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                // Only selection events change the color; onEnter and onLeave are empty, so the
                // color switches at once instead of blending while swiping.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tvTab.setTextColor(com.jess.arms.utils.ArmsUtils.getColor(context, R.color.color_ffffff_alpha50));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tvTab.setTextColor(com.jess.arms.utils.ArmsUtils.getColor(context, R.color.color_ffffff));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }
                });
                return commonPagerTitleView;
            }
        });
        // With adjust mode off, titles keep their own widths in a scrollable row instead of
        // splitting the available width evenly.
        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        // Read after setNavigator, which attaches the navigator and builds its title container.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setDividerPadding(UIUtil.dip2px(context, 1.0));
        // Bound last so pager scroll and selection reach the indicator, which then calls the title
        // listeners above.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public static void bindArrayIndicator(Context context, String[] titles, ViewPager viewPager, MagicIndicator magicIndicator) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under these tabs, so text scaling
                // alone marks the selected tab.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.item_home_tab);
                TextView tvTab = commonPagerTitleView.findViewById(R.id.tvTab);
                tvTab.setText(titles[index]);
                // Tab text scales between 0.8 and 1.3 while paging
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onDeselected(int index, int totalCount) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        // Grows the text as the tab enters: an enterPercent of 0.5 gives 0.8 +
                        // 0.25, about 1.05, and full entry gives about 1.3.
                        tvTab.setScaleX(0.8f + enterPercent * 0.49999994f);
                        tvTab.setScaleY(0.8f + enterPercent * 0.49999994f);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        // Mirrors onEnter: a leavePercent of 0.5 gives about 1.05 and full leave
                        // returns to 0.8, so the leaving and entering tabs cross at the same scale
                        // midway.
                        tvTab.setScaleX(1.3f - leavePercent * 0.49999994f);
                        tvTab.setScaleY(1.3f - leavePercent * 0.49999994f);
                    }
                });
                // Here the whole title view is clickable, not just the text.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }
        });

        commonNavigator.setAdjustMode(false);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setDividerPadding(UIUtil.dip2px(context, 1.0));
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
