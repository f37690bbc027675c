/*
 * Lists wallpapers already saved on the device. getWallpapers scans each subdirectory of
 * StoragePaths.papersDir and keeps only non-empty ones whose folder name has a record in the
 * multi-process MMKV store. From each it builds a Wallpaper out of that record, the folder's path
 * and time, and an optional thum.jpg cover. The scan runs inside map on a one-item Observable, so
 * it happens on subscription, on whatever scheduler the subscriber picks. An exception stops the
 * scan, and the list gathered so far is returned unsorted.
 */
package com.cydavio.oneps.user.model;

import android.text.TextUtils;

import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.user.contract.WallpaperListContract;
import com.cydavio.oneps.user.model.model.Wallpaper;
import com.cydavio.oneps.utils.MmkvStore;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe: 获取本地壁纸信息的Model
 */
public class DownloadModel extends BaseModel implements WallpaperListContract {


    public DownloadModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<List<Wallpaper>> getWallpapers() {
        // mRepositoryManager only seeds the stream; the lambda does not use it and reads the
        // filesystem instead.
        return Observable.just(mRepositoryManager)
                .map(repositoryManager -> { //读取本地壁纸目录
                    List<Wallpaper> wallpapers = new ArrayList<>();
                    try {

                        File parent = new File(StoragePaths.papersDir);
                        if (!parent.exists()) {
                            return wallpapers;
                        }

                        // Only directories are listed, so loose files in the root are skipped.
                        File[] files = parent.listFiles(File::isDirectory);
                        // listFiles returns null on an I/O error or when the path is not a
                        // directory; an empty list is returned then.
                        if (files == null) {
                            return wallpapers;
                        }

                        for (File file : files) {
                            File[] datas = file.listFiles();
                            if (datas == null || datas.length == 0) {
                                continue;
                            }
                            // The folder name is the key, and its value is split as
                            // id;backContentVersion;tag, for example "42;3;1" gives id 42, version
                            // 3, tag 1.
                            final String mp4Url = MmkvStore.multiProcessMmkv.decodeString(file.getName());
                            if (TextUtils.isEmpty(mp4Url)) {
                                continue;
                            }

                            Wallpaper wallpaper = new Wallpaper();
                            // A record with fewer than three parts or a non-numeric part throws
                            // here, and the catch below then returns the wallpapers added before
                            // this folder.
                            String[] split = mp4Url.split(";");

                            wallpaper.setId(Long.parseLong(split[0]));
                            wallpaper.setBackContentVersion(Long.parseLong(split[1]));
                            wallpaper.setTag(Integer.parseInt(split[2]));

                            wallpaper.setLastModified(file.lastModified());
                            wallpaper.setLocalPath(file.getAbsolutePath());

                            // The filter matches the exact name thum.jpg; when it is absent the
                            // cover URL stays unset.
                            File[] thumFile = file.listFiles((File pathname) -> pathname.getName().equals("thum.jpg"));
                            if (thumFile != null && thumFile.length > 0) {
                                wallpaper.setCoverUrl(thumFile[0].getAbsolutePath());
                            }

                            wallpapers.add(wallpaper);
                        }

                        // FileComparatorByTime orders the list using the lastModified value set on
                        // each wallpaper above.
                        Collections.sort(wallpapers, new Wallpaper.FileComparatorByTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return wallpapers;
                });
    }
    
}
