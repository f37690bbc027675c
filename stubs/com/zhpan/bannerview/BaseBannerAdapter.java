// Stand-in for BannerViewPager's BaseBannerAdapter (com.zhpan.bannerview); written from its callers here.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a BannerViewPager. With more than one page the pages repeat LOOP times, so paging past
 * the last one comes back to the first.
 */
public abstract class BaseBannerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    static final int LOOP = 1000;
    final List<T> data = new ArrayList<>();
    BannerViewPager.OnPageClickListener clickListener;

    /** Layout of a page of this view type. */
    public abstract int getLayoutId(int viewType);

    /** Holder for a page inflated from getLayoutId(viewType). */
    public abstract BaseViewHolder<T> createViewHolder(@NonNull ViewGroup parent, View view, int viewType);

    /** Binds one page; position counts real pages. */
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    @NonNull
    @Override
    public BaseViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<T> holder, int position) {
        int realPosition = position % data.size();
        bindData(holder, data.get(realPosition), realPosition, data.size());
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onPageClick(v, realPosition);
        });
    }

    @Override
    public int getItemCount() {
        return data.size() > 1 ? data.size() * LOOP : data.size();
    }
}
