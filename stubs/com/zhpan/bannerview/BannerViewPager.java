// Stand-in for BannerViewPager (com.zhpan.bannerview); written from its callers here.
package com.zhpan.bannerview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

/**
 * A carousel over a ViewPager2: setAdapter, settings, create() creates it, refreshData(list) fills it. With
 * auto play on and more than one page it turns to the next page every interval, the turn taking
 * the scroll duration, and loops.
 */
public class BannerViewPager<T> extends FrameLayout {
    /** Page click callback. */
    public interface OnPageClickListener {
        void onPageClick(View page, int position);
    }

    private final ViewPager2 pager;
    private final Runnable next = this::scrollToNext;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener clickListener;
    private int scrollDuration = 500;
    private int interval = 3000;
    private boolean autoPlay;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the adapter. */
    public void setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /** Time one page turn takes, in ms. */
    public void setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
    }

    /** Time between automatic page turns, in ms. */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Turns auto play on or off. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        restartAutoPlay();
    }

    /** Indicator switch; this stand-in draws no indicator (its caller turns it off). */
    public void showIndicator(boolean showIndicator) {
    }

    /** Sets the page click callback. */
    public void setOnPageClickListener(OnPageClickListener listener) {
        clickListener = listener;
    }

    /** Creates the carousel with the adapter set before; it stays empty until refreshData(list). */
    public void create() {
        adapter.clickListener = clickListener;
        pager.setAdapter(adapter);
    }

    /** Shows these pages, starting at the first. */
    public void refreshData(List<T> data) {
        adapter.data.clear();
        adapter.data.addAll(data);
        adapter.notifyDataSetChanged();
        // Looping pages start in the middle of the repeats, on a first page.
        pager.setCurrentItem(data.size() > 1 ? data.size() * (BaseBannerAdapter.LOOP / 2) : 0, false);
        restartAutoPlay();
    }

    private void restartAutoPlay() {
        removeCallbacks(next);
        if (autoPlay && adapter != null && adapter.data.size() > 1) postDelayed(next, interval);
    }

    /** Drags one page width toward the next page over scrollDuration. */
    private void scrollToNext() {
        int width = pager.getWidth();
        if (width > 0 && !pager.isFakeDragging() && pager.beginFakeDrag()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0, width);
            float[] dragged = {0};
            animator.setDuration(scrollDuration);
            animator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                pager.fakeDragBy(dragged[0] - value);
                dragged[0] = value;
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    pager.endFakeDrag();
                }
            });
            animator.start();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
        restartAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
