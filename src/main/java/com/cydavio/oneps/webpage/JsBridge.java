/*
 * Exposes wallpaper downloading to script running in a WebView. The page calls
 * downloadWallpaperAndPreView, which saves the image through FileDownloader. Once the file is
 * ready, the method announces it on the EventBus and opens the wallpaper detail screen.
 */
package com.cydavio.oneps.webpage;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.preview.activity.WallpaperDetailActivity;
import com.cydavio.oneps.preview.misc.PreviewPlaceholder;
import com.cydavio.oneps.utils.download.FileDownloader;
import com.jess.arms.integration.AppManager;

import io.reactivex.annotations.NonNull;

import java.io.File;

import org.simple.eventbus.EventBus;

public class JsBridge {

    private Context context;
    private FileDownloader downloader;

    public JsBridge(Context context) {
        this.context = context;
        downloader = new FileDownloader(context);
    }

    /**
     * Called by page script on a WebView background thread, not the main thread, while the
     * download callbacks arrive on the main thread. The file is stored under papersDir with the
     * numeric id as its name, so a later download of the same id replaces it.
     */
    @JavascriptInterface
    public void downloadWallpaperAndPreView(String wallpaperUrl, long wallpaperId, int presentId, final String version) {
        downloader.downloadFile(wallpaperUrl, StoragePaths.papersDir, String.valueOf(wallpaperId), new FileDownloader.DownloadCallback() {
            @Override
            public void onFileReady(@NonNull final File file) {
                timber.log.Timber.tag("1PS").d("---file---" + file.getAbsolutePath());

                EventBus.getDefault().post(new PreviewPlaceholder(), "updateLocalWallpaper");
                // When the detail screen is already on top, no second copy is started and only the
                // event above is sent.
                if (!(AppManager.getAppManager().getTopActivity() instanceof WallpaperDetailActivity)) {
                    Intent intent1 = new Intent();
                    intent1.setClass(context, WallpaperDetailActivity.class);
                    intent1.putExtra("preViewPath", file.getAbsolutePath());
                    intent1.putExtra("wallpaperType", 1);
                    intent1.putExtra("usedWallpaperId", String.valueOf(wallpaperId));
                    intent1.putExtra("usedWallpaperVersion", version);
                    com.jess.arms.utils.ArmsUtils.startActivity(intent1);
                }
            }

            @Override
            public void onError() {
                com.jess.arms.utils.ArmsUtils.snackbarText(com.jess.arms.utils.ArmsUtils.getString(context, R.string.download_fail));
            }
        });
    }

}
