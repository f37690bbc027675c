/*
 * Shows one wallpaper page: a Unity-rendered scene for type 1, a looping video for type 0, plus
 * author, description, tag and one button that either downloads the wallpaper or applies it.
 * onCreate reads the wallpaper, position, local path and type from the arguments. initView builds
 * the views and picks the button mode from an MMKV record keyed by the local folder's name.
 * onResume and onPause attach and detach the activity's shared Unity player, or start and pause
 * the video, while a Handler switches the loading animation on and off. FileDownloader callbacks
 * update localPath, the button and EventBus listeners when thumbnails or full files arrive.
 */
package com.cydavio.oneps.user.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.AndroidMediaPlayer;
import com.dueeeke.videoplayer.player.VideoView;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.preview.service.MyUnityWallpaperService;
import com.cydavio.oneps.preview.service.MyVideoWallpaperService;
import com.cydavio.oneps.uappad.analytics.AnalyticsEvents;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.model.model.AdEvent;
import com.cydavio.oneps.user.model.model.HotRefreshEvent;
import com.cydavio.oneps.user.model.model.UnityBtnStateEvent;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.user.ui.activity.MainActivity;
import com.cydavio.oneps.utils.DialogHelper;
import com.cydavio.oneps.utils.MmkvStore;
import com.cydavio.oneps.utils.VideoCacheUtils;
import com.cydavio.oneps.utils.download.FileDownloader;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.di.component.AppComponent;
import com.unity3d.player.U3dPlayer;
import com.unity3d.player.UnityPlayer;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class UnityFragment extends BaseFragment {
    /**
     * Copied from the wallpaper's tag in onCreate. 1 selects the Unity path and 0 the video path.
     * Any other value hides both the tag label and the video view.
     */
    private int wallpaperType;
    private ImageView lightView, progressView;
    private TextView downloadButton;
    private ImageView shareButton;
    private LinearLayout container;
    /**
     * Page index from the arguments. It is sent with HotRefreshEvent so listeners know which
     * page's thumbnails finished, and it is logged with each lifecycle event.
     */
    private int position;
    private Wallpaper wallpaper;
    private U3dPlayer unityPlayer;
    private VideoView<AndroidMediaPlayer> videoView;
    private FileDownloader downloader;
    /**
     * Folder with this wallpaper's files. It starts as the wallpaper's stored path and is replaced
     * by the thumbnail folder or the download folder once either finishes. An empty value means
     * nothing is local yet.
     */
    private String localPath;
    /**
     * Latest view lifecycle event, written by the observer in initView. downloadThumbs reads it to
     * replay onResume when thumbnails land while the page is already resumed.
     */
    private Lifecycle.Event lifecycleEvent;

    /**
     * Every animation change is posted through sendEmptyMessage, so it runs on this handler's
     * looper. Message 1 starts the progress pulse and the light loading animation, and message 2
     * hides both views. Other values are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    WallpaperUtils.startPulseAnimation(progressView);
                    WallpaperUtils.startLoadingAnimation(lightView);
                    break;
                case 2:
                    WallpaperUtils.hideView(progressView);
                    WallpaperUtils.clearAndHideView(lightView);
                    break;
            }
        }
    };

    /**
     * Puts the wallpaper (serialized) and its position into the arguments. onCreate reads them
     * back under the same two keys, so those keys must match.
     */
    public static UnityFragment newInstance(Wallpaper wallpaper, int position) {
        UnityFragment fragment = new UnityFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentWallpaper", wallpaper);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    /**
     * Relies on wallpaper and wallpaperType having been set by onCreate, which runs before the
     * view is created.
     */
    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_unity, container, false);
        videoView = root.findViewById(R.id.videoView);
        videoView.setScreenScaleType(5);
        // The Unity player is taken from the activity, not created here. This fragment only
        // attaches and detaches it. The cast throws ClassCastException unless mContext is a
        // MainActivity.
        unityPlayer = ((MainActivity) mContext).getUnityPlayer();
        this.container = root.findViewById(R.id.llUnityContainer);
        progressView = root.findViewById(R.id.ivProgress);
        downloadButton = root.findViewById(R.id.tvDownload);
        shareButton = root.findViewById(R.id.ivShare);
        lightView = root.findViewById(R.id.ivLight);
        TextView tvWallpaperDesc = root.findViewById(R.id.tvWallpaperDesc);
        ImageView ivUserHeader = root.findViewById(R.id.ivUserHeader);
        TextView tvUserName = root.findViewById(R.id.tvUserName);
        // A bundled wallpaper's avatar field holds a drawable resource id as a decimal string,
        // whatever its position. Any other value is loaded as a URL.
        if (TextUtils.isEmpty(wallpaper.getAuthorAvatarUrl()) || !TextUtils.isDigitsOnly(wallpaper.getAuthorAvatarUrl())) {
            Glide.with(mContext).load(wallpaper.getAuthorAvatarUrl())
                    .placeholder(R.drawable.icon_user0)
                    .error(R.drawable.icon_user0)
                    .circleCrop()
                    .into(ivUserHeader);
        } else ivUserHeader.setImageResource(Integer.parseInt(wallpaper.getAuthorAvatarUrl()));

        tvUserName.setText(wallpaper.getAuthorName());
        TextView tvTag = root.findViewById(R.id.tvTag);
        // Type 1 (Unity) and type 0 (video) each get their own label and gradient background. The
        // video view is visible only for type 0.
        if (wallpaperType == 1){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setBackgroundResource(R.drawable.bg_gradient_ffb027_ff5300);
            tvTag.setText(ArmsUtils.getString(mContext, R.string.tag_4d));
            videoView.setVisibility(View.GONE);
        }else if (wallpaperType == 0){
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setBackgroundResource(R.drawable.bg_gradient_ce54f7_dd0046);
            tvTag.setText(ArmsUtils.getString(mContext, R.string.tag_vd));
            videoView.setVisibility(View.VISIBLE);
        }else {
            tvTag.setVisibility(View.GONE);
            videoView.setVisibility(View.GONE);
        }
        tvWallpaperDesc.setText(!TextUtils.isEmpty(wallpaper.getBackContentDescribe()) ? wallpaper.getBackContentDescribe() :
                ArmsUtils.getString(mContext, R.string.default_wallpaper_desc));

        // The button starts in apply mode only when MMKV holds a record under the folder's last
        // name, which startDownload writes after a successful download. For example, a path ending
        // in /42 looks up the key 42, so the record is found by that name whichever parent folder
        // localPath points to.
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            String key = file.getName();
            updateButtonState(!TextUtils.isEmpty(MmkvStore.multiProcessMmkv.decodeString(key)));
        } else updateButtonState(false);
        downloadButton.setVisibility(View.VISIBLE);

        downloader = new FileDownloader(mContext);
        // The observer is bound to the view lifecycle and records every event into lifecycleEvent.
        // On each ON_START of a Unity page with no local folder it starts a thumbnail fetch.
        // onResume starts one under the same condition.
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
                timber.log.Timber.tag("1PS").d(position + "---" + event);
                lifecycleEvent = event;
                if (event == Lifecycle.Event.ON_START){
                    if (TextUtils.isEmpty(localPath) && wallpaperType == 1) downloadThumbs();
                }
            }
        });

        setListeners();
        return root;
    }

    /**
     * The button's tag carries the mode that the click listener reads. 1 means the files are local
     * and a click applies them; 0 means a click downloads. The background, text color and label
     * follow the same mode.
     */
    private void updateButtonState(boolean isLocal) {
        if (isLocal) {
            downloadButton.setTag(1);
            downloadButton.setBackgroundResource(R.drawable.btn_gradient_b539ff_34b4ff);
            downloadButton.setTextColor(ArmsUtils.getColor(mContext, R.color.color_ffffff));
            downloadButton.setText(ArmsUtils.getString(mContext, R.string.setAsWallpaper));
        } else {
            downloadButton.setTag(0);
            downloadButton.setBackgroundResource(R.drawable.bg_round19_ffffff);
            downloadButton.setTextColor(ArmsUtils.getColor(mContext, R.color.color_000000));
            downloadButton.setText(ArmsUtils.getString(mContext, R.string.download));
        }
    }

    private void setListeners() {
        downloadButton.setOnClickListener(v -> {
            // initView calls updateButtonState before setListeners, so the tag always holds an
            // Integer by the time a click can arrive.
            int mTag = (int) downloadButton.getTag();
            if (mTag == 0) {
                startDownload();
            } else {
                applyWallpaper();
            }
        });
        shareButton.setOnClickListener(v -> {
        });
    }

    /**
     * 如果assets中是文件夹，则将其拷贝至沙盒路径下保存壁纸
     */
    private void copyToCache() {
        // Copies every entry of localPath, flat, into papersDir plus the same folder name,
        // creating that destination folder first.
        File file = new File(localPath);
        String folderPath = StoragePaths.papersDir + file.getName();
        File folder = new File(folderPath);
        if(!folder.exists()) folder.mkdirs();

        // The copy runs on the io scheduler and its result is delivered on the main thread. The
        // destination path is emitted once after all entries are copied. Any exception goes to
        // onError instead.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                final File[] files = file.listFiles();
                if (files != null){
                    for (File file1 : files) {
                        FileInputStream inputStream = new FileInputStream(file1);
                        FileOutputStream outputStream = new FileOutputStream(new File(folder.getAbsolutePath() + File.separator + file1.getName()));
                        BufferedInputStream bis = new BufferedInputStream(inputStream);
                        BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                        // Uses a 1 KB buffer. read returns -1 at end of file, and only the first
                        // len bytes of each read are written.
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bis.close();
                        bos.close();
                    }
                }
                emitter.onNext(folder.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
                emitter.onError(e);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // The refresh event is posted only when the sfShowDownGuide key exists in
                        // MMKV. Its default of -1 stands for an absent key.
                        if (MmkvStore.multiProcessMmkv.decodeInt("sfShowDownGuide", -1) != -1)
                            EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Deletes the destination folder, so a failed copy leaves no partial copy
                        // behind.
                        DataHelper.deleteDir(folder);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Downloads the resource URLs into papersDir plus the wallpaper id behind a progress dialog.
     * On success, localPath and the wallpaper's path switch to that folder, the button flips to
     * apply mode, and a record goes into MMKV under the folder name; initView later reads that
     * record to restore the button. Both outcomes dismiss the dialog, post updateLocalWallpaper
     * and report analytics.
     */
    private void startDownload() {
        AlertDialog dialog = DialogHelper.createProgressDialog(mContext);
        final String destPath = StoragePaths.papersDir + wallpaper.getId();
        AnalyticsEvents.INSTANCE.reportDownload(wallpaper.getId(), "start");
        downloader.downloadFiles(wallpaper.getResourceUrl(), destPath, new FileDownloader.BatchDownloadCallback() {
            @Override
            public void onFilesReady(@io.reactivex.annotations.NonNull List<File> files) {
                localPath = destPath;
                wallpaper.setLocalPath(destPath);
                dialog.dismiss();
                updateButtonState(true);
                ArmsUtils.snackbarText(ArmsUtils.getString(mContext, R.string.download_success));
                EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
                // Record format is id;version;type. For example, id 42, version 3 and type 1 store
                // "42;3;1".
                String content = wallpaper.getId() + ";" + wallpaper.getBackContentVersion() + ";" + wallpaperType;
                MmkvStore.multiProcessMmkv.encode(new File(localPath).getName(), content);
                AnalyticsEvents.INSTANCE.reportDownload(wallpaper.getId(), "success");
            }

            @Override
            public void onError() {
                dialog.dismiss();
                ArmsUtils.snackbarText(ArmsUtils.getString(mContext, R.string.download_fail));
                EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
                AnalyticsEvents.INSTANCE.reportDownload(wallpaper.getId(), "fail");
            }
        });
    }

    /**
     * Fetches thumbnails into thumbDir/<id>. The wallpaper stays flagged as downloading until
     * either callback runs. While the page is added, both post HotRefreshEvent with this position.
     */
    private void downloadThumbs() {
        final String cachePath = StoragePaths.thumbDir + wallpaper.getId();
        // Marks the wallpaper as downloading before the request. Both callbacks clear the flag.
        wallpaper.setDownloading(true);
        downloader.downloadFiles(wallpaper.getThumbStrList(), cachePath, new FileDownloader.BatchDownloadCallback() {
            @Override
            public void onFilesReady(@io.reactivex.annotations.NonNull List<File> files) {
                wallpaper.setDownloading(false);
                // The thumbnail folder becomes localPath, so later resumes load from it instead of
                // fetching again.
                wallpaper.setLocalPath(cachePath);
                localPath = cachePath;
                // The button stays in download mode, because thumbnails alone do not count as a
                // downloaded wallpaper.
                updateButtonState(false);
                if (isAdded()) EventBus.getDefault().post(new HotRefreshEvent(position, localPath), "hotRefreshEvent");
                // 若在onFilesReady前fragment恢复运行时被设置成locPath
                if (lifecycleEvent == Lifecycle.Event.ON_RESUME) onResume();
            }

            @Override
            public void onError() {
                wallpaper.setDownloading(false);
                // On failure localPath is unchanged, so the event carries the previous path, which
                // may be empty.
                if (isAdded()) EventBus.getDefault().post(new HotRefreshEvent(position, localPath), "hotRefreshEvent");
            }
        });
    }

    /**
     * 应用壁纸，启动3d壁纸服务
     */
    private void applyWallpaper() {
        // The ad event is posted first, before the activity check, so it is sent even when no
        // activity is attached.
        EventBus.getDefault().post(new AdEvent(), "showAdEvent");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            String copyPath = StoragePaths.papersDir + wallpaper.getId();
            // Video wallpapers always use papersDir plus the id, which is the download folder.
            // Unity wallpapers use the wallpaper's stored path, which may point at a thumbnail or
            // assets folder.
            File file = wallpaperType == 0 ? new File(copyPath) : new File(wallpaper.getLocalPath());
            long wallpaperId = wallpaper.getId();
            Intent intent = WallpaperUtils.buildLiveWallpaperIntent(file, wallpaperId, wallpaper.getBackContentVersion(), wallpaperType);
            // A null intent means the folder could not be turned into a live-wallpaper intent. The
            // user sees a parse error, and the return also skips the analytics and the asset copy
            // below.
            if (intent == null) {
                ArmsUtils.snackbarText(ArmsUtils.getString(activity, R.string.data_parsing_error));
                return;
            }
            // The service is chosen by type: the video service for 0 and the Unity service for any
            // other value.
            ComponentName componentName = wallpaperType == 0 ? new ComponentName(activity, MyVideoWallpaperService.class) : new ComponentName(activity, MyUnityWallpaperService.class);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName);
            // Request code 100 is delivered to the activity's onActivityResult, not to this
            // fragment.
            activity.startActivityForResult(intent, 100);
        }

        AnalyticsEvents.INSTANCE.reportRealShow("click_apply_btn", wallpaper.getId());
        // When localPath sits directly inside assetsDir, that folder is copied into papersDir in
        // the background. For example, assetsDir + "7" has a parent that, plus a separator, equals
        // assetsDir, so it is copied; papersDir + "7" is not.
        if (!TextUtils.isEmpty(localPath)) {
            String localPaperDir = new File(localPath).getParent() + File.separator;
            if (localPaperDir.equals(StoragePaths.assetsDir)) copyToCache();
        }
    }

    /**
     * initView and every click path read wallpaper, so this fragment relies on being built through
     * newInstance with arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            wallpaper = (Wallpaper) bundle.getSerializable("currentWallpaper");
            position = bundle.getInt("position");
            localPath = wallpaper.getLocalPath();
            wallpaperType = wallpaper.getTag();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Detaches the shared Unity player from this page's container and drops queued animation
     * messages so none run after destruction. It then releases the video player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        container.removeView(unityPlayer);
        handler.removeMessages(1);
        handler.removeMessages(2);
        videoView.release();
    }

    /**
     * A Unity page clears the load listener, sends Unity the same message that onResume sends when
     * nothing is local, and detaches the player; other pages pause the video. Message 2 is sent in
     * both cases to hide the animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wallpaperType == 1){
            U3dPlayer.setLoadFinishedListener(null);
            UnityPlayer.UnitySendMessage("Setting", "LoadLocalResource1", "ZHENGZE");
            container.removeView(unityPlayer);
        }else {
            videoView.pause();
        }
        handler.sendEmptyMessage(2);
    }

    /**
     * Also called directly by downloadThumbs when thumbnails land after ON_RESUME, which reloads
     * the scene from the new folder.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (wallpaperType == 1){
            handler.sendEmptyMessage(1);
            // Unity's load-finished callback hides the animation through the handler. onPause sets
            // this listener back to null.
            U3dPlayer.setLoadFinishedListener(new U3dPlayer.LoadFinishedListener() {
                @Override
                public void loadFinish() {
                    handler.sendEmptyMessage(2);
                }
            });
            // With a local folder the scene loads from it. Otherwise Unity gets the same message
            // onPause sends and thumbnails are fetched; if that fetch succeeds while resumed,
            // onResume runs again with the new path.
            if (!TextUtils.isEmpty(localPath)) {
                unityPlayer.loadLocalResourse(localPath);
            }
            else {
                UnityPlayer.UnitySendMessage("Setting", "LoadLocalResource1", "ZHENGZE");
                downloadThumbs();
            }
            unityPlayer.resume();

            // addView throws IllegalStateException if the player still has a parent. The player
            // must therefore already be out of any other container, while removeAllViews clears
            // this one.
            container.removeAllViews();
            container.addView(unityPlayer);
        }else if (wallpaperType == 0) {
            handler.sendEmptyMessage(1);
            videoView.resume();
            // Without local files, the first resource URL ending in .mp4 is streamed through the
            // video cache proxy. If no URL matches, no source is set.
            if (TextUtils.isEmpty(localPath)){
                String hotUrl = null;
                for (String url : wallpaper.getResourceUrl()) {
                    if (url.endsWith(".mp4")) {
                        hotUrl = url;
                        break;
                    }
                }
                if (hotUrl != null) {
                    String proxyUrl = VideoCacheUtils.getProxyCache(mContext).getProxyUrl(hotUrl);
                    videoView.setUrl(proxyUrl);
                }
            }else {
                File[] files = new File(localPath).listFiles(file -> file.getName().endsWith(".mp4"));
                if (files != null && files.length > 0){
                    videoView.setUrl("file://"+files[0].getAbsolutePath());
                }
            }
            videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // The animation hides only once playback reaches the playing state, not when
                    // start() is called.
                    if (playState == VideoView.STATE_PLAYING){
                        handler.sendEmptyMessage(2);
                    }
                }
            });
            videoView.setLooping(true);
            videoView.start();
        }

        AnalyticsEvents.INSTANCE.reportRealShow("HOT", wallpaper.getId());
    }

    /**
     * Reacts only when the event names this page's wallpaper id, putting the button back in
     * download mode. localPath is left as it is.
     */
    @Subscriber(tag = "unityBtnStateEvent")
    public void receiveEvent(UnityBtnStateEvent event) {
        if (event.getWallpaperId() == wallpaper.getId()) {
            updateButtonState(false);
        }
    }
}
