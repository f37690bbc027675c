/*
 * Binds one Banner page of a banner carousel. The constructor looks up the banner image and an
 * overlay image once, and each bind starts a loading animation on the overlay, then loads the
 * banner string into the main image with Glide. A Glide listener hides the overlay when the image
 * arrives, so the animation runs only while the request is pending.
 */
package com.cydavio.oneps.user.ui.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.Banner;
import com.zhpan.bannerview.BaseViewHolder;

public class BannerHolder extends BaseViewHolder<Banner> {
    private ImageView bannerImage;
    private ImageView lightImage;

    public BannerHolder(@NonNull View itemView) {
        super(itemView);
        // Views are found once per holder and reused for every page this holder binds.
        bannerImage = itemView.findViewById(R.id.ivBanner);
        lightImage = itemView.findViewById(R.id.ivLight);
    }

    @Override
    public void bindData(Banner data, int position, int pageSize) {
        // Started before the request so the overlay covers the placeholder phase.
        WallpaperUtils.startLoadingAnimation(lightImage);
        Glide.with(itemView.getContext())
                .load(data.getBannerStr())
                .placeholder(R.drawable.bg_gradient_243465_111832)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        WallpaperUtils.clearAndHideView(lightImage);
                        // Returning false lets Glide still deliver the drawable into bannerImage.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        e.printStackTrace();
                        // Returning false leaves the failure to Glide's default handling for the
                        // target.
                        return false;
                    }
                })
                .into(bannerImage);
    }
}
