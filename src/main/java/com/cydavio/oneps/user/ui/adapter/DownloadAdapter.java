/*
 * Shows a list of downloaded Wallpaper items in a RecyclerView, with one placeholder row when the
 * list is empty. getItemCount and getItemViewType both test for an empty list, and in that case
 * they produce a single row of view type 2. onCreateViewHolder inflates that row as the empty
 * layout. Otherwise rows keep the default view type and become DownloadItemHolder instances. The
 * click and long-click listeners are set by the caller and receive only the adapter position.
 */
package com.cydavio.oneps.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.holder.DownloadItemHolder;

import java.util.List;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps the caller's list by reference, and getWallpapers returns that same list,
     * so whoever changes it must also notify the adapter.
     */
    private List<Wallpaper> wallpapers;
    private Context context;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public DownloadAdapter(List<Wallpaper> wallpapers, Context context) {
        this.wallpapers = wallpapers;
        this.context = context;
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder can be shown; zero wallpapers give
        // a count of 1, three give 3.
        if (wallpapers.size() == 0) {
            return 1;
        } else {
            return wallpapers.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (wallpapers.size() == 0) {
            return 2;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only real item rows receive data and listeners. The placeholder row takes the else
        // branch, so get(position) is never called on an empty list.
        if (holder instanceof DownloadItemHolder) {
            ((DownloadItemHolder) holder).setData(this.wallpapers.get(position), position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(position);
                    }
                    // Returning true consumes the long press even when no listener is set, so it
                    // is not also handled as a normal click.
                    return true;
                }
            });
        } else {
            // A recycled placeholder row must not keep a click listener.
            holder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {//空视图
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_download_empty_layout, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_download_list, parent, false);
            return new DownloadItemHolder(view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(int position);
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
