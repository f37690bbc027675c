// Stand-in for MagicIndicator's pager title interface IPagerTitleView (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs); written from its callers here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title in the navigator's strip (it must be a View), told how the pager moves relative to it.
 */
public interface IPagerTitleView {
    /** The title is no longer the selected one. */
    void onDeselected(int index, int totalCount);

    /** The title moves toward selection; enterPercent runs 0 to 1. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    /** The title became the selected one. */
    void onSelected(int index, int totalCount);

    /** The title moves away from selection; leavePercent runs 0 to 1. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
