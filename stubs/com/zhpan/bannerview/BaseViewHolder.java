// Stand-in for BannerViewPager's BaseViewHolder (com.zhpan.bannerview); written from its callers here.
package com.zhpan.bannerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one banner page.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Binds data to this page; pageSize is the number of real pages. */
    public abstract void bindData(T data, int position, int pageSize);
}
