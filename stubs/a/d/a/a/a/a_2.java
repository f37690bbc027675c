// Stand-in for SmartRefreshLayout's classic refresh footer (a.d.a.a.a.a_2); written from its callers here.
package a.d.a.a.a;

import android.content.Context;

import com.scwang.smart.refresh.layout.a.c_2;

/**
 * The same spinner as the header, shown at the bottom while a load-more runs.
 */
public class a_2 extends a.d.a.a.b.a_2 implements c_2 {
    public a_2(Context context) {
        super(context);
    }
}
