// Stand-in for Paginate's RecyclerView implementation (com.paginate.recycler.RecyclerPaginate); written from its callers here.
package com.paginate.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.paginate.Paginate;

/**
 * Asks for the next page when the list shows its last item (or one within the threshold), the
 * callbacks say no load is running and not all items are loaded. RecyclerView also reports a
 * zero scroll after a layout that changes the visible range, so a short first page is followed too.
 */
public final class RecyclerPaginate extends Paginate {

    private final Paginate.Callbacks callbacks;
    private final int threshold;

    private RecyclerPaginate(RecyclerView recyclerView, Paginate.Callbacks callbacks, int threshold) {
        this.callbacks = callbacks;
        this.threshold = threshold;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                check(rv);
            }
        });
    }

    private void check(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        int count = rv.getChildCount();
        if (adapter == null || count == 0 || callbacks.isLoading() || callbacks.hasLoadedAllItems()) {
            return;
        }
        int lastVisible = rv.getChildAdapterPosition(rv.getChildAt(count - 1));
        if (lastVisible >= adapter.getItemCount() - 1 - threshold) {
            callbacks.onLoadMore();
        }
    }

    @Override
    public void setHasMoreDataToLoad(boolean hasMoreDataToLoad) {
    }

    /**
     * setLoadingTriggerThreshold(threshold) sets how many items before the end a load starts; build() builds.
     */
    public static final class Builder {
        private final RecyclerView recyclerView;
        private final Paginate.Callbacks callbacks;
        private int threshold;

        public Builder(RecyclerView recyclerView, Paginate.Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public Builder setLoadingTriggerThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Paginate build() {
            return new RecyclerPaginate(recyclerView, callbacks, threshold);
        }
    }
}
