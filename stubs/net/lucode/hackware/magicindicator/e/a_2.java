// Stand-in for MagicIndicator's UIUtil (net.lucode.hackware.magicindicator.e.a_2); written from its callers here.
package net.lucode.hackware.magicindicator.e;

import android.content.Context;

public class a_2 {
    /** dip to pixels, rounded. */
    public static int a(Context context, double dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
