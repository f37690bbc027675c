// Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout); written from its callers here.
package com.scwang.smart.refresh.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.b.b_2;
import com.scwang.smart.refresh.layout.b.c_2;
import com.scwang.smart.refresh.layout.b.h;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content child. a() starts a refresh, d() ends it; a pull up at the end of the content
 * starts a load-more, b() ends it. A pull down at the top of the content also starts a refresh.
 * Header and footer come from the default creators and show while their work runs.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static c_2 headerCreator;
    private static b_2 footerCreator;

    private final View header;
    private final View footer;
    private float headerHeight;
    private float triggerRate = 1f;
    private int primaryColorId;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private h listener;
    private float downY;

    public static void setDefaultRefreshHeaderCreator(c_2 creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(b_2 creator) {
        footerCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = 60 * getResources().getDisplayMetrics().density;
        header = headerCreator == null ? null : headerCreator.a(context, this).getView();
        footer = footerCreator == null ? null : footerCreator.a(context, this).getView();
        if (header != null) {
            if (primaryColorId != 0) header.setBackgroundResource(primaryColorId);
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, (int) headerHeight, Gravity.TOP));
            header.setVisibility(GONE);
        }
        if (footer != null) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            footer.setVisibility(GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
    }

    /** Sets the refresh + load-more listener. */
    public void a(h listener) {
        this.listener = listener;
    }

    /** Starts a refresh: shows the header and calls the refresh listeners. */
    public void a() {
        refreshing = true;
        show(header, true);
        if (refreshListener != null) refreshListener.onRefresh(this);
        if (listener != null) listener.a(this);
    }

    /** Ends the refresh. */
    public void d() {
        refreshing = false;
        show(header, false);
    }

    /** Ends the load-more. */
    public void b() {
        loading = false;
        show(footer, false);
    }

    /** Whether a pull down starts a refresh. */
    public void i(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Whether a pull up starts a load-more. */
    public void g(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** Whether more data remains; false means no more data, so no load-more starts. */
    public void h(boolean more) {
        hasMore = more;
    }

    private void loadMore() {
        loading = true;
        show(footer, true);
        if (refreshListener instanceof OnRefreshLoadMoreListener) {
            ((OnRefreshLoadMoreListener) refreshListener).onLoadMore(this);
        }
        if (listener != null) listener.b(this);
    }

    private void show(View view, boolean visible) {
        if (view == null) return;
        view.setVisibility(visible ? VISIBLE : GONE);
        if (visible) view.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int pull = pull(ev.getY() - downY);
            if (pull > 0) a();
            else if (pull < 0) loadMore();
        }
        return true;
    }

    /** 1 for a refresh pull (down, content at its top), -1 for a load-more pull (up, at its end), else 0. */
    private int pull(float dy) {
        View content = null;
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) content = child;
        }
        float trigger = headerHeight * triggerRate;
        if (content == null || refreshing || loading) return 0;
        if (dy > trigger && refreshEnabled && !content.canScrollVertically(-1)) return 1;
        if (-dy > trigger && loadMoreEnabled && hasMore && !content.canScrollVertically(1)) return -1;
        return 0;
    }

    @Override
    public void c(float heightPx) {
        headerHeight = heightPx;
    }

    @Override
    public void a(float maxDragRate) {
        // No drag animation here, so nothing follows the finger past the trigger distance.
    }

    @Override
    public void b(float triggerRate) {
        this.triggerRate = triggerRate;
    }

    @Override
    public void a(boolean enabled) {
    }

    @Override
    public void b(boolean enabled) {
    }

    @Override
    public void a(int[] colorIds) {
        primaryColorId = colorIds[0];
    }
}
