// Stand-in for MagicIndicator's navigator adapter (net.lucode.hackware.magicindicator.e.b.b.a_2); written from its callers here.
package net.lucode.hackware.magicindicator.e.b.b;

import android.content.Context;

/**
 * Supplies the navigator's titles and its indicator.
 */
public abstract class a_2 {
    /** Number of titles. */
    public abstract int a();

    /** The indicator, or null for none. */
    public abstract c_2 a(Context context);

    /** The title view at index. */
    public abstract d_2 a(Context context, int index);
}
