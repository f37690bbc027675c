// Stand-in for the MVP framework's Glide image request (com.jess.arms.http.imageloader.glide.i); written from its callers here.
package com.jess.arms.http.imageloader.glide;

import android.widget.ImageView;

/**
 * What to load and into which view, or which views to clear. Built with i.r()...a().
 */
public class i {

    String url;
    ImageView imageView;
    ImageView[] imageViews = new ImageView[0];
    int placeholder;
    int errorPic;
    boolean crossFade;
    boolean circle;

    private i() {
    }

    public static a_2 r() {
        return new a_2();
    }

    public static final class a_2 {
        private final i config = new i();

        public a_2 a(String url) {
            config.url = url;
            return this;
        }

        public a_2 a(ImageView imageView) {
            config.imageView = imageView;
            return this;
        }

        /** The views to clear. */
        public a_2 a(ImageView[] imageViews) {
            config.imageViews = imageViews;
            return this;
        }

        /** Placeholder shown while loading. */
        public a_2 a(int placeholder) {
            config.placeholder = placeholder;
            return this;
        }

        /** Shown when the load fails. */
        public a_2 b(int errorPic) {
            config.errorPic = errorPic;
            return this;
        }

        /** Fades the image in. */
        public a_2 a(boolean crossFade) {
            config.crossFade = crossFade;
            return this;
        }

        /** Crops the image to a circle. */
        public a_2 b(boolean circle) {
            config.circle = circle;
            return this;
        }

        public i a() {
            return config;
        }
    }
}
