/*
 * Serves pages of popular wallpapers: page 0 is built from wallpapers stored offline under
 * StoragePaths.assetsDir, and every other page comes from the WallpaperApi content endpoint. For
 * page 0, each subdirectory becomes a Wallpaper whose id, version and tag come from an MMKV record
 * keyed by the folder name, or else from the name itself. The list is sorted by id, paired in
 * order with author names, avatars and descriptions from string-array resources, and wrapped in a
 * BaseResponse with code "0". That way callers handle it through the same path as a network reply.
 */
package com.cydavio.oneps.user.model;

import android.text.TextUtils;

import com.cydavio.oneps.app.network.model.BaseResponse;
import com.cydavio.oneps.app.utils.StoragePaths;
import com.cydavio.oneps.app.utils.WallpaperUtils;
import com.cydavio.oneps.user.R;
import com.cydavio.oneps.user.contract.WallpaperPageContract;
import com.cydavio.oneps.user.model.api.WallpaperApi;
import com.cydavio.oneps.user.model.model.PageData;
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
 * Describe: 获取热门壁纸的Model
 */
public class HotModel extends BaseModel implements WallpaperPageContract {


    public HotModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 第0页罗列本地离线缓存, 其余页从网络获取
     */
    @Override
    public Observable<BaseResponse<PageData<List<Wallpaper>>>> getWallpaperPage(int pageIndex) {
        if (pageIndex == 0) {
            // The scan runs inside map, so it happens on subscription rather than when
            // getWallpaperPage is called.
            return Observable.just(mRepositoryManager)
                    .map(repositoryManager -> { //读取本地壁纸目录
                        List<Wallpaper> wallpapers = new ArrayList<>();
                        try {

                            File parent = new File(StoragePaths.assetsDir);
                            if (parent.exists()) {
                                File[] files = parent.listFiles(File::isDirectory);
                                if (files != null) {
                                    for (File file : files) {
                                        // A stored value has the form id;backContentVersion;tag,
                                        // for example "7;2;1" gives id 7, version 2, tag 1.
                                        final String mp4Url = MmkvStore.multiProcessMmkv.decodeString(file.getName());
                                        Wallpaper wallpaper = new Wallpaper();
                                        if (!TextUtils.isEmpty(mp4Url)) {
                                            String[] split = mp4Url.split(";");
                                            wallpaper.setId(Long.parseLong(split[0]));
                                            wallpaper.setBackContentVersion(Long.parseLong(split[1]));
                                            wallpaper.setTag(Integer.parseInt(split[2]));
                                        } else {
                                            // Without a record the folder name itself must parse
                                            // as a long; a folder named "abc" throws
                                            // NumberFormatException, and only wallpapers added
                                            // before it are kept.
                                            wallpaper.setId(Long.parseLong(file.getName()));
                                            wallpaper.setBackContentVersion(Long.parseLong("-1"));
                                            wallpaper.setTag(1);
                                        }

                                        wallpaper.setLocalPath(file.getAbsolutePath());
                                        wallpaper.setLastModified(file.lastModified());
                                        wallpapers.add(wallpaper);
                                    }
                                }
                            }


                        } catch (Exception e) {
                            // After a failure the sort and resource pairing below still run on the
                            // partial list, so page 0 is still returned.
                            e.printStackTrace();
                        }

                        // The comparator's order fixes which resource index each wallpaper
                        // receives in the pairing loop, so reordering here changes which
                        // description and author each wallpaper shows.
                        Collections.sort(wallpapers, new Wallpaper.FileComparatorById());

                        String[] strings = mRepositoryManager.getContext().getResources().getStringArray(R.array.assets_wallpaper_desc);

                        String[] authorName = mRepositoryManager.getContext().getResources().getStringArray(R.array.assets_user_name);


                        // Index i pairs wallpapers.get(i) with strings[i], authorName[i] and
                        // "icon_user" + i, for as many as both wallpapers and strings hold.
                        // Wallpapers beyond that count get no author or description set here.
                        for (int i = 0, length = Math.min(strings.length, wallpapers.size()); i < length; i++) {
                            final Wallpaper wallpaper = wallpapers.get(i);


                            wallpaper.setAuthorName(authorName[i]);
                            // The avatar URL field holds a drawable resource id as decimal text,
                            // looked up by the name icon_user plus the index, for example
                            // icon_user0 for the first wallpaper.
                            wallpaper.setAuthorAvatarUrl(String.valueOf(WallpaperUtils.getDrawableId(mRepositoryManager.getContext(), "icon_user" + i)));

                            wallpaper.setBackContentDescribe(strings[i]);
                        }




                        BaseResponse<PageData<List<Wallpaper>>> response = new BaseResponse<>();
                        PageData<List<Wallpaper>> pageData = new PageData<>();
                        // Only the records are filled in, so other PageData fields keep their
                        // defaults.
                        pageData.setRecords(wallpapers);

                        response.setData(pageData);
                        response.setCode("0");
                        return response;
                    });
        } else {
            // Remote pages ask for 20 items with 1 and -1 as the last two arguments, the positions
            // WallpaperModel fills with id and channelId.
            return mRepositoryManager.obtainRetrofitService(WallpaperApi.class)
                    .getContentPage(pageIndex, 20, 1, -1);
        }
    }




}
