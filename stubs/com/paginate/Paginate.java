// Stand-in for Paginate (com.paginate.Paginate); written from its callers here.
package com.paginate;

import androidx.recyclerview.widget.RecyclerView;

import com.paginate.recycler.RecyclerPaginate;

/**
 * Load-more for a RecyclerView: with(recyclerView, callbacks) gives the builder.
 */
public abstract class Paginate {

    /**
     * The page loader: onLoadMore() loads more, hasLoadedAllItems() says whether every item is
     * loaded, isLoading() whether a load is running.
     */
    public interface Callbacks {
        void onLoadMore();

        boolean hasLoadedAllItems();

        boolean isLoading();
    }

    public static RecyclerPaginate.Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new RecyclerPaginate.Builder(recyclerView, callbacks);
    }

    /**
     * Whether a "loading more" row is wanted; none is drawn here, so there is nothing to switch.
     */
    public abstract void setHasMoreDataToLoad(boolean hasMoreDataToLoad);
}
