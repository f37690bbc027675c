// Stand-in for the MVP framework's base view holder (com.jess.arms); written from its callers here.
package com.jess.arms.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Finds its views (a()) when created, binds one item (a(data, position)) and frees what it holds
 * in b(), which DefaultAdapter.releaseAllHolder calls.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        a();
    }

    /** Finds the views. */
    public abstract void a();

    /** Shows the item. */
    public abstract void a(@NonNull T data, int position);

    /** Frees what the holder holds. */
    protected void b() {
    }

    public View a(int id) {
        return itemView.findViewById(id);
    }
}
