package com.cydavio.oneps.user.model.model;

import com.google.gson.annotations.SerializedName;

/**
 * A wallpaper category; its id is the backClassificationId that getContentPage filters by.
 */
public class WallpaperChannel {

    @SerializedName("backClassificationId")
    private long id;

    @SerializedName("backClassificationName")
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
