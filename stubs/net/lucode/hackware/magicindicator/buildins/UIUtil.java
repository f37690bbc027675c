// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.buildins); written from its callers here.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    /** dip to pixels, rounded. */
    public static int dip2px(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
