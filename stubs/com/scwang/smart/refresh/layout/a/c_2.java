// Stand-in for SmartRefreshLayout's refresh footer interface (com.scwang.smart.refresh.layout.a.c_2); written from its callers here.
package com.scwang.smart.refresh.layout.a;

import android.view.View;

/**
 * A refresh footer: the view shown at the bottom while a load-more runs.
 */
public interface c_2 {
    View getView();
}
