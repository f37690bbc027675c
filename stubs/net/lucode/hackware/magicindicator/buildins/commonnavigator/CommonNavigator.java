// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator.buildins.commonnavigator); written from its callers here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling strip of titles from the adapter, with the adapter's indicator laid
 * under them. It follows the pager: titles get selected/deselected and enter/leave callbacks, the
 * indicator gets the page calls, and the strip scrolls to keep the current title in the middle.
 */
public class CommonNavigator extends HorizontalScrollView {
    private final FrameLayout content;
    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private int selected;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private float lastScroll;
    private boolean leftToRight;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        content.addView(titleContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This stub keeps only the reference and registers nothing with the adapter, so titles are
     * built only in onAttachToMagicIndicator; the library's navigator also rebuilds them when the
     * adapter reports a data change.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** true: titles share the width equally and nothing scrolls; false: titles take their own width. */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public LinearLayout getTitleContainer() {
        return titleContainer;
    }

    /** Builds titles and indicator from the adapter; MagicIndicator calls it when it takes this navigator. */
    public void onAttachToMagicIndicator() {
        setFillViewport(adjustMode);
        titleContainer.removeAllViews();
        titles.clear();
        if (indicator != null) content.removeView((View) indicator);
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            titleContainer.addView((View) title, adjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            content.addView((View) indicator, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(selected);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator != null) {
            List<Rect> bounds = new ArrayList<>();
            for (IPagerTitleView title : titles) {
                View view = (View) title;
                bounds.add(new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
            }
            indicator.onPositionDataProvide(bounds);
            indicator.onPageScrolled(selected, 0, 0);
        }
        scrollToTitle(selected, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        if (position < 0 || position >= titles.size()) return;
        float scroll = position + positionOffset;
        if (scroll != lastScroll) {
            leftToRight = scroll > lastScroll;
            lastScroll = scroll;
        }
        int count = titles.size();
        titles.get(position).onLeave(position, count, positionOffset, leftToRight);
        if (position + 1 < count) titles.get(position + 1).onEnter(position + 1, count, positionOffset, leftToRight);
        scrollToTitle(position, positionOffset);
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < titles.size(); i++) {
            if (i == position) titles.get(i).onSelected(i, titles.size());
            else titles.get(i).onDeselected(i, titles.size());
        }
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) settle();
        if (indicator != null) indicator.onPageSelected(position);
    }

    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) settle();
        if (indicator != null) indicator.onPageScrollStateChanged(state);
    }

    /** At rest the selected title has fully entered and every other one fully left. */
    private void settle() {
        for (int i = 0; i < titles.size(); i++) {
            if (i == selected) titles.get(i).onEnter(i, titles.size(), 1f, leftToRight);
            else titles.get(i).onLeave(i, titles.size(), 1f, leftToRight);
        }
        scrollToTitle(selected, 0);
    }

    private void scrollToTitle(int position, float offset) {
        if (adjustMode || position < 0 || position >= titles.size()) return;
        View current = (View) titles.get(position);
        View next = position + 1 < titles.size() ? (View) titles.get(position + 1) : current;
        float center = (current.getLeft() + current.getRight()) / 2f;
        center += offset * ((next.getLeft() + next.getRight()) / 2f - center);
        scrollTo((int) (center - getWidth() / 2f), 0);
    }
}
