// Stand-in for MagicIndicator's CommonNavigatorAdapter (net.lucode.hackware.magicindicator.buildins.commonnavigator.abs); written from its callers here.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Supplies the navigator's titles and its indicator.
 */
public abstract class CommonNavigatorAdapter {
    /** Number of titles. */
    public abstract int getCount();

    /** The indicator, or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);

    /** The title view at index. */
    public abstract IPagerTitleView getTitleView(Context context, int index);
}
