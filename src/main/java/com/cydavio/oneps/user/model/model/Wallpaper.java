/*
 * Serializable data holder for one wallpaper. Gson fills it from the content-page response, with
 * SerializedName mapping server keys onto the renamed fields. The app then adds local state to it:
 * a download directory, a downloading flag and a play flag. Equality and hashing use only the id,
 * so two instances that share backContentId are equal even when their URLs or paths differ, and
 * they collapse in sets and in equals-based list searches. Two nested comparators sort lists
 * either by ascending id or by lastModified, newest first.
 */
package com.cydavio.oneps.user.model.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class Wallpaper implements Serializable {

    /**
     * 封面地址
     */
    @SerializedName("backSmallPic")
    private String coverUrl;

    /**
     * 文件服务器路径
     */
    @SerializedName("fileStrList")
    private List<String> resourceUrl;

    /**
     * Thumbnail list from fileThumStrList. Unlike resourceUrl, the constructor gives it no
     * default, so it stays null when the key is absent.
     */
    @SerializedName("fileThumStrList")
    private List<String> thumbStrList;

    /**
     * 本地存储目录
     */
    private String localPath;

    /**
     * Server id; it is the only field read by equals, hashCode and FileComparatorById.
     */
    @SerializedName("backContentId")
    private long id;

    private double allFileSize;

    /**
     * 作者头像
     */
    @SerializedName("backTxPic")
    private String authorAvatarUrl;

    /**
     * 作者名
     */
    @SerializedName("backTxName")
    private String authorName;
    /**
     * Sort key for FileComparatorByTime, where larger values come first.
     */
    private long lastModified;

    /**
     * 描述
     */
    private String backContentDescribe;

    /**
     * 壁纸版本
     */
    private long backContentVersion;
    /**
     * 壁纸类型：0 为视频壁纸，其余为 Unity 壁纸
     */
    @SerializedName("backContentAttrId")
    private int tag;

    /**
     * Local state flags with no server key. Both are false until a setter changes them.
     */
    private boolean isDownloading;
    private boolean shouldUnityPlay;

    /**
     * Gives non-null defaults to the cover, the resource list and the author fields. Gson calls
     * this no-arg constructor, so keys missing from the JSON keep these values.
     */
    public Wallpaper() {
        this.coverUrl = "";
        this.resourceUrl = new ArrayList<>();
        this.authorAvatarUrl = "";
        this.authorName = "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class check rather than instanceof, so an instance of any subclass never
        // equals a plain Wallpaper.
        if (o == null || Wallpaper.class != o.getClass()) {
            return false;
        }
        Wallpaper wallpaper = (Wallpaper) o;
        return id == wallpaper.id;
    }

    public double getAllFileSize() {
        return allFileSize;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getBackContentDescribe() {
        return backContentDescribe;
    }

    public long getBackContentVersion() {
        return backContentVersion;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getId() {
        return id;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getLocalPath() {
        return localPath;
    }

    public List<String> getResourceUrl() {
        return resourceUrl;
    }

    public int getTag() {
        return tag;
    }

    public List<String> getThumbStrList() {
        return thumbStrList;
    }

    @Override
    public int hashCode() {
        // Hashes only id, so it stays consistent with equals.
        return Objects.hash(id);
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isShouldUnityPlay() {
        return shouldUnityPlay;
    }

    public void setAllFileSize(double allFileSize) {
        this.allFileSize = allFileSize;
    }

    public void setAuthorAvatarUrl(String authorAvatarUrl) {
        this.authorAvatarUrl = authorAvatarUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBackContentDescribe(String backContentDescribe) {
        this.backContentDescribe = backContentDescribe;
    }

    public void setBackContentVersion(long backContentVersion) {
        this.backContentVersion = backContentVersion;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setResourceUrl(List<String> resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public void setShouldUnityPlay(boolean shouldUnityPlay) {
        this.shouldUnityPlay = shouldUnityPlay;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setThumbStrList(List<String> thumbStrList) {
        this.thumbStrList = thumbStrList;
    }

    /**
     * Sorts by ascending id using comparisons rather than subtraction, so extreme long ids cannot
     * overflow the int result. Example: ids 5 and 9 return -1, and equal ids return 0.
     */
    public static class FileComparatorById implements Comparator<Wallpaper> {
        @Override
        public int compare(Wallpaper o1, Wallpaper o2) {
            if (o1.getId() < o2.getId()) {
                return -1;
            }
            return o1.getId() > o2.getId() ? 1 : 0;
        }
    }

    /**
     * 按修改时间从新到旧
     */
    public static class FileComparatorByTime implements Comparator<Wallpaper> {
        /**
         * Example: lastModified 200 against 100 returns -1, so the newer item sorts first; equal
         * times return 0.
         */
        @Override
        public int compare(Wallpaper o1, Wallpaper o2) {
            if (o1.getLastModified() > o2.getLastModified()) {
                return -1;
            }
            return o1.getLastModified() < o2.getLastModified() ? 1 : 0;
        }
    }
}
