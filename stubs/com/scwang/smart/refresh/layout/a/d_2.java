// Stand-in for SmartRefreshLayout's refresh header interface (com.scwang.smart.refresh.layout.a.d_2); written from its callers here.
package com.scwang.smart.refresh.layout.a;

import android.view.View;

/**
 * A refresh header: the view shown at the top while a refresh runs.
 */
public interface d_2 {
    View getView();
}
