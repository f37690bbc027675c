// Stand-in for the MVP framework's ImageConfigImpl (com.jess.arms.http.imageloader.glide); written from its callers here.
package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

/**
 * What to load and into which view, or which views to clear. Built with ImageConfigImpl.builder()...build().
 */
public class ImageConfigImpl {

    String url;
    ImageView imageView;
    ImageView[] imageViews = new ImageView[0];
    int placeholder;
    int errorPic;
    boolean crossFade;
    boolean circle;

    private ImageConfigImpl() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ImageConfigImpl config = new ImageConfigImpl();

        public Builder url(String url) {
            config.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            config.imageView = imageView;
            return this;
        }

        /** The views to clear. */
        public Builder imageViews(ImageView[] imageViews) {
            config.imageViews = imageViews;
            return this;
        }

        /** Placeholder shown while loading. */
        public Builder placeholder(int placeholder) {
            config.placeholder = placeholder;
            return this;
        }

        /** Shown when the load fails. */
        public Builder errorPic(int errorPic) {
            config.errorPic = errorPic;
            return this;
        }

        /** Fades the image in. */
        public Builder isCrossFade(boolean crossFade) {
            config.crossFade = crossFade;
            return this;
        }

        /** Crops the image to a circle. */
        public Builder isCircle(boolean circle) {
            config.circle = circle;
            return this;
        }

        public ImageConfigImpl build() {
            return config;
        }
    }
}
