/*
 * Shows a category's wallpapers in a RecyclerView and handles downloading them and setting them as
 * live wallpapers. When the list is empty, one status row chosen by emptyType is shown: loading,
 * empty, or a network-error row whose refresh text posts a WallpaperRefreshEvent carrying
 * refreshId. downloadWallpaper marks a wallpaper as downloading, fetches its resource files
 * through the given FileDownloader and stores a record in MMKV. Once no other download is running,
 * it opens the system live-wallpaper chooser. Download progress is held in the Wallpaper objects
 * and in downloadingWallpapers, and notifyItemChanged makes the item holders redraw from that
 * state.
 */
package com.cydavio.oneps.user.ui.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.AdEvent;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.model.model.WallpaperRefreshEvent;
import com.cydavio.oneps.user.ui.holder.WallpaperItemHolder;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.utils.download.FileDownloader;
import com.jess.arms.utils.ArmsUtils;

import io.reactivex.annotations.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentActivity activity;
    private OnItemClickListener clickListener;
    private long categoryId;
    private List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Holds wallpapers whose download has started but not yet finished. The chooser opens only
     * when this list becomes empty, so overlapping downloads open it once, for the download that
     * finishes last.
     */
    private List<Wallpaper> downloadingWallpapers = new ArrayList<>();
    /**
     * Passed unchanged into every WallpaperRefreshEvent posted from the network-error row.
     */
    private long refreshId;


    /**
     * Read only while the list is empty; any value other than 2 or 3 shows the loading row.
     */
    private int emptyType = 1;//1:loading;2:empty;3:net error

    public WallpaperAdapter(FragmentActivity activity, long categoryId, List<Wallpaper> wallpapers, long refreshId) {
        this.activity = activity;
        this.categoryId = categoryId;
        this.wallpapers = wallpapers;
        this.refreshId = refreshId;
    }

    public List<Wallpaper> getWallpapers() {
        return wallpapers;
    }

    /**
     * This does not notify the adapter, so the caller must trigger a refresh before a different
     * status row appears.
     */
    public void setEmptyType(int emptyType) {
        this.emptyType = emptyType;
    }

    public void downloadWallpaper(View view, FileDownloader fileDownloader, int position) {
        // An AdEvent is posted under the showAdEvent tag first, so it fires even if the download
        // later fails.
        EventBus.getDefault().post(new AdEvent(),"showAdEvent");
        Wallpaper wallpaper = wallpapers.get(position);
        AnalyticsEvents.INSTANCE.reportClick("wall_paper_id", wallpaper.getId());
        downloadingWallpapers.add(wallpaper);
        List<String> urls = wallpaper.getResourceUrl();
        // Setting the flag and notifying the row lets its holder redraw in the downloading state
        // before any files arrive.
        wallpaper.setDownloading(true);
        notifyItemChanged(position);
        AnalyticsEvents.INSTANCE.reportDownload(wallpaper.getId(),"start");
        // Files go into a directory named after the wallpaper id under papersDir; id 42 gives
        // papersDir + "42". The same path later supplies the MMKV key and the file used for the
        // chooser intent.
        String savePath = StoragePaths.papersDir + wallpaper.getId();
        fileDownloader.downloadFiles(urls, savePath, new FileDownloader.BatchDownloadCallback() {
            @Override
            public void onFilesReady(@NonNull List<File> fileList) {
                AnalyticsEvents.INSTANCE.reportDownload(wallpaper.getId(),"success");
                downloadingWallpapers.remove(wallpaper);
                wallpaper.setDownloading(false);
                notifyItemChanged(position);
                EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
                // Stores the record "id;backContentVersion;tag" under the directory's last path
                // segment, for example "42;3;0". A later download of the same id overwrites it.
                MmkvStore.multiProcessMmkv.encode(new File(savePath).getName(), wallpaper.getId() + ";" + wallpaper.getBackContentVersion() + ";" + wallpaper.getTag());
                // When several downloads overlap, only the last one to finish launches the
                // chooser, and it uses its own wallpaper and path.
                if (downloadingWallpapers.size() == 0) {
                    File file = new File(savePath);
                    int wallpaperTag = wallpaper.getTag();
                    Intent intent = WallpaperUtils.buildLiveWallpaperIntent(file, wallpaper.getId(), wallpaper.getBackContentVersion(), wallpaperTag);
                    if (intent != null) {
                        // Names the service the chooser should preselect: tag 0 selects the video
                        // wallpaper service and any other tag selects the Unity service.
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", wallpaperTag == 0 ? new ComponentName(activity, MyVideoWallpaperService.class) : new ComponentName(activity, MyUnityWallpaperService.class));
                        activity.startActivityForResult(intent, 100);
                    } else {
                        // A null intent from buildLiveWallpaperIntent is reported as a data
                        // parsing error, and nothing is launched.
                        ArmsUtils.snackbarText(ArmsUtils.getString(activity, R.string.data_parsing_error));
                    }
                }
            }

            @Override
            public void onError() {
                // On failure the tracking list and the row state are reset as on success, but no
                // MMKV record is written and no chooser is launched.
                downloadingWallpapers.remove(wallpaper);
                wallpaper.setDownloading(false);
                notifyItemChanged(position);
                ArmsUtils.snackbarText(ArmsUtils.getString(view.getContext(), R.string.download_fail));
                AnalyticsEvents.INSTANCE.reportDownload(wallpaper.getId(),"fail");
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that a single status row can be shown.
        if (wallpapers.size() == 0) {
            return 1;
        } else {
            return wallpapers.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (wallpapers.size() == 0) {
            if (emptyType == 2) {
                return 2;
            } else if (emptyType == 3) {
                return 3;
            } else {
                return 1;
            }
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Item rows receive their wallpaper and a click listener that passes along the row view
        // and position. Status rows take the else branch and never read the list.
        if (holder instanceof WallpaperItemHolder) {
            WallpaperItemHolder itemHolder = (WallpaperItemHolder) holder;
            itemHolder.setData(wallpapers.get(position), position);
            itemHolder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClick(itemHolder.itemView, position);
                }
            });
        } else {
            // Status rows have their row-level click cleared; only the error row's refresh text
            // responds, by posting the refresh event.
            holder.itemView.setOnClickListener(null);
            if (holder instanceof RefreshViewHolder) {
                ((RefreshViewHolder) holder).refreshView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new WallpaperRefreshEvent(refreshId), "wallpaperRefreshEvent");
                    }
                });
            }
        }
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // View types 1 to 3 are the status rows from getItemViewType. Any other type, including
        // the default type 0 used for real items, inflates a WallpaperItemHolder that also
        // receives categoryId.
        if (viewType == 1) { //loading视图
            View view = LayoutInflater.from(activity).inflate(R.layout.item_preload_holder_layout, parent, false);
            return new PreloadViewHolder(view);
        } else if (viewType == 2) {//空视图
            View view = LayoutInflater.from(activity).inflate(R.layout.item_wallpaper_empty_layout, parent, false);
            return new EmptyViewHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_net_error_layout, parent, false);
            return new RefreshViewHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_wallpaper_recycle, parent, false);
            return new WallpaperItemHolder(categoryId, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }


    static class PreloadViewHolder extends RecyclerView.ViewHolder {

        public PreloadViewHolder(View view) {
            super(view);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    static class RefreshViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once in the constructor so that binding only has to attach a listener.
         */
        TextView refreshView;

        public RefreshViewHolder(View view) {
            super(view);
            refreshView = view.findViewById(R.id.tvRefresh);
        }
    }
}
