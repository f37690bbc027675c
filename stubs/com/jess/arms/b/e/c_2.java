// Stand-in for the MVP framework's image loader (com.jess.arms.b.e.c_2); written from its callers here.
package com.jess.arms.b.e;

import android.content.Context;

import com.jess.arms.http.imageloader.glide.e_2;
import com.jess.arms.http.imageloader.glide.i;

/**
 * Hands image requests to the strategy the ConfigModule chose.
 */
public class c_2 {

    private final e_2 strategy;

    public c_2(e_2 strategy) {
        this.strategy = strategy;
    }

    /** Loads the image. */
    public void b(Context context, i config) {
        strategy.b(context, config);
    }

    /** Clears the views. */
    public void a(Context context, i config) {
        strategy.a(context, config);
    }
}
