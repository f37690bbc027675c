// Stand-in for MagicIndicator's CommonPagerTitleView (net.lucode.hackware.magicindicator.e.b.d.a_2); written from its callers here.
package net.lucode.hackware.magicindicator.e.b.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.e.b.b.d_2;

/**
 * A title whose look comes from a layout; its listener gets the title callbacks.
 */
public class a_2 extends FrameLayout implements d_2 {
    /** Title callbacks, as in {@link d_2}. */
    public interface b_2 extends d_2 {
    }

    private b_2 listener;

    public a_2(Context context) {
        super(context);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public void setOnPagerTitleChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(int index, int totalCount) {
        if (listener != null) listener.a(index, totalCount);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.a(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void b(int index, int totalCount) {
        if (listener != null) listener.b(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.b(index, totalCount, leavePercent, leftToRight);
    }
}
