// Stand-in for the MVP framework's base view holder (com.jess.arms); written from its callers here.
package com.jess.arms.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds its views (findViews()) when created, binds one item (setData(data, position)) and frees
 * what it holds in onRelease(), which DefaultAdapter.releaseAllHolder calls.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        findViews();
    }

    /** Finds the views. */
    public abstract void findViews();

    /** Shows the item. */
    public abstract void setData(@NonNull T data, int position);

    /** Frees what the holder holds. */
    protected void onRelease() {
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
