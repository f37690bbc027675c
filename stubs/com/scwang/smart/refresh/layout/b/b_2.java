// Stand-in for SmartRefreshLayout's default footer creator (com.scwang.smart.refresh.layout.b.b_2); written from its callers here.
package com.scwang.smart.refresh.layout.b;

import android.content.Context;

import com.scwang.smart.refresh.layout.a.c_2;
import com.scwang.smart.refresh.layout.a.f;

/**
 * Builds the footer of each new refresh layout; may change the layout's settings through step.
 */
public interface b_2 {
    c_2 a(Context context, f step);
}
