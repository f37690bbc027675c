// Stand-in for SmartRefreshLayout's RefreshLayout api (com.scwang.smart.refresh.layout); written from its callers here.
package com.scwang.smart.refresh.layout.api;

import com.scwang.smart.refresh.layout.a.f;

/**
 * The layout as its listeners see it; the same type as {@link f}.
 */
public interface RefreshLayout extends f {
}
