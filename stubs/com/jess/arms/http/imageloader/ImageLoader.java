// Stand-in for the MVP framework's ImageLoader (com.jess.arms.http.imageloader); written from its callers here.
package com.jess.arms.http.imageloader;

import android.content.Context;

import com.jess.arms.http.imageloader.glide.GlideImageLoaderStrategy;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;

/**
 * Hands image requests to the strategy the ConfigModule chose.
 */
public class ImageLoader {

    private final GlideImageLoaderStrategy strategy;

    public ImageLoader(GlideImageLoaderStrategy strategy) {
        this.strategy = strategy;
    }

    /** Loads the image. */
    public void loadImage(Context context, ImageConfigImpl config) {
        strategy.loadImage(context, config);
    }

    /** Clears the views. */
    public void clear(Context context, ImageConfigImpl config) {
        strategy.clear(context, config);
    }
}
