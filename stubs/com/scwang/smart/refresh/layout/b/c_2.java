// Stand-in for SmartRefreshLayout's default header creator (com.scwang.smart.refresh.layout.b.c_2); written from its callers here.
package com.scwang.smart.refresh.layout.b;

import android.content.Context;

import com.scwang.smart.refresh.layout.a.d_2;
import com.scwang.smart.refresh.layout.a.f;

/**
 * Builds the header of each new refresh layout; may change the layout's settings through step.
 */
public interface c_2 {
    d_2 a(Context context, f step);
}
