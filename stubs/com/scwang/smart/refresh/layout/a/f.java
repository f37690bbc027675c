// Stand-in for SmartRefreshLayout's layout interface (com.scwang.smart.refresh.layout.a.f); written from its callers here.
package com.scwang.smart.refresh.layout.a;

/**
 * The refresh layout as header creators and listeners see it: the settings the creators make.
 */
public interface f {
    /** Header height in pixels. */
    void c(float heightPx);

    /** How far the header may be dragged, as a multiple of its height. */
    void a(float maxDragRate);

    /** Pull distance that starts a refresh or load-more, as a fraction of the header height. */
    void b(float triggerRate);

    /** Header option switch; the layout has no drag animation for it to change. */
    void a(boolean enabled);

    /** Header option switch; the layout has no drag animation for it to change. */
    void b(boolean enabled);

    /** Primary colour resources: the first is the header's background. */
    void a(int[] colorIds);
}
