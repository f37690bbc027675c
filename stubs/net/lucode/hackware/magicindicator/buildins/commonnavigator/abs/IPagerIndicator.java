// Stand-in for MagicIndicator's pager indicator interface IPagerIndicator (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs); written from its callers here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/**
 * The indicator view the navigator lays under its titles (it must be a View). It learns where the
 * titles are, then follows the pager.
 */
public interface IPagerIndicator {
    /** Bounds of every title inside the title strip, in title order; sent after each layout. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
