// Stand-in for SmartRefreshLayout's classic refresh header (a.d.a.a.b.a_2); written from its callers here.
package a.d.a.a.b;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.a.d_2;

/**
 * A small spinner centred in the header area.
 */
public class a_2 extends FrameLayout implements d_2 {
    public a_2(Context context) {
        super(context);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }
}
