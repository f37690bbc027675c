// Stand-in for Paginate's RecyclerView implementation (com.paginate); written from its callers here.
package com.paginate.b;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.paginate.a_2;

/**
 * Asks for the next page when the list shows its last item (or one within the threshold), the
 * callbacks say no load is running and not all items are loaded. RecyclerView also reports a
 * zero scroll after a layout that changes the visible range, so a short first page is followed too.
 */
public final class d_2 extends a_2 {

    private final a_2.a_3 callbacks;
    private final int threshold;

    private d_2(RecyclerView recyclerView, a_2.a_3 callbacks, int threshold) {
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
        if (adapter == null || count == 0 || callbacks.isLoading() || callbacks.b()) {
            return;
        }
        int lastVisible = rv.getChildAdapterPosition(rv.getChildAt(count - 1));
        if (lastVisible >= adapter.getItemCount() - 1 - threshold) {
            callbacks.a();
        }
    }

    @Override
    public void a(boolean hasMoreDataToLoad) {
    }

    /**
     * a(threshold) sets how many items before the end a load starts; a() builds.
     */
    public static final class c_2 {
        private final RecyclerView recyclerView;
        private final a_2.a_3 callbacks;
        private int threshold;

        public c_2(RecyclerView recyclerView, a_2.a_3 callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        public c_2 a(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public a_2 a() {
            return new d_2(recyclerView, callbacks, threshold);
        }
    }
}
