// Stand-in for Paginate (com.paginate); written from its callers here.
package com.paginate;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.b.d_2;

/**
 * Load-more for a RecyclerView: a(recyclerView, callbacks) gives the builder.
 */
public abstract class a_2 {

    /**
     * The page loader: a() loads more, b() says whether every item is loaded, isLoading() whether a
     * load is running.
     */
    public interface a_3 {
        void a();

        boolean b();

        boolean isLoading();
    }

    public static d_2.c_2 a(RecyclerView recyclerView, a_3 callbacks) {
        return new d_2.c_2(recyclerView, callbacks);
    }

    /**
     * Whether a "loading more" row is wanted; none is drawn here, so there is nothing to switch.
     */
    public abstract void a(boolean hasMoreDataToLoad);
}
