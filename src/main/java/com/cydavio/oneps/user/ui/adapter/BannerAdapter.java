/*
 * Supplies pages to the zhpan BannerView library. Every page, whatever its view type, inflates the
 * same item_banner layout and is wrapped in a BannerHolder. Each Banner is passed to that holder
 * together with its position and the page count so the holder can draw it.
 */
package com.cydavio.oneps.user.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.Banner;
import com.cydavio.oneps.user.ui.holder.BannerHolder;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerAdapter extends BaseBannerAdapter<Banner> {
    @Override
    public int getLayoutId(int i) {
        return R.layout.item_banner;
    }

    @Override
    public BaseViewHolder<Banner> createViewHolder(@NonNull ViewGroup parent, View view, int viewType) {
        return new BannerHolder(view);
    }

    @Override
    protected void bindData(BaseViewHolder<Banner> holder, Banner data, int position, int pageSize) {
        holder.bindData(data, position, pageSize);
    }
}
