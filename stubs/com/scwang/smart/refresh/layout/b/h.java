// Stand-in for SmartRefreshLayout's refresh + load-more listener (com.scwang.smart.refresh.layout.b.h); written from its callers here.
package com.scwang.smart.refresh.layout.b;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.a.f;

public interface h {
    /** A refresh started. */
    void a(@NonNull f refreshLayout);

    /** A load-more started. */
    void b(@NonNull f refreshLayout);
}
