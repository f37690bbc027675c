// Stand-in for MagicIndicator's pager title interface (net.lucode.hackware.magicindicator.e.b.b.d_2); written from its callers here.
package net.lucode.hackware.magicindicator.e.b.b;

/**
 * A title in the navigator's strip (it must be a View), told how the pager moves relative to it.
 */
public interface d_2 {
    /** The title is no longer the selected one. */
    void a(int index, int totalCount);

    /** The title moves toward selection; enterPercent runs 0 to 1. */
    void a(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** The title became the selected one. */
    void b(int index, int totalCount);

    /** The title moves away from selection; leavePercent runs 0 to 1. */
    void b(int index, int totalCount, float leavePercent, boolean leftToRight);
}
