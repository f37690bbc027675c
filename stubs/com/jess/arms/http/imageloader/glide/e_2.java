// Stand-in for the MVP framework's Glide loading strategy (com.jess.arms.http.imageloader.glide.e_2); written from its callers here.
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
public class e_2 {

    /** Loads config's url into its view. */
    public void b(Context context, i config) {
        RequestBuilder<Drawable> request = Glide.with(context).load(config.url);
        if (config.placeholder != 0) request = request.placeholder(config.placeholder);
        if (config.errorPic != 0) request = request.error(config.errorPic);
        if (config.circle) request = request.circleCrop();
        if (config.crossFade) request = request.transition(DrawableTransitionOptions.withCrossFade());
        request.into(config.imageView);
    }

    /** Cancels the loads of config's views and frees their images. */
    public void a(Context context, i config) {
        for (ImageView view : config.imageViews) {
            Glide.with(context).clear(view);
        }
    }
}
