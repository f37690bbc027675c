// Stand-in for the MVP framework's GlideImageLoaderStrategy (com.jess.arms.http.imageloader.glide); written from its callers here.
package com.jess.arms.http.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Loads and clears images with Glide.
 */
public class GlideImageLoaderStrategy {

    /** Loads config's url into its view. */
    public void loadImage(Context context, ImageConfigImpl config) {
        RequestBuilder<Drawable> request = Glide.with(context).load(config.url);
        if (config.placeholder != 0) request = request.placeholder(config.placeholder);
        if (config.errorPic != 0) request = request.error(config.errorPic);
        if (config.circle) request = request.circleCrop();
        if (config.crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(config.imageView);
    }

    /** Cancels the loads of config's views and frees their images. */
    public void clear(Context context, ImageConfigImpl config) {
        for (ImageView view : config.imageViews) {
            Glide.with(context).clear(view);
        }
    }
}
