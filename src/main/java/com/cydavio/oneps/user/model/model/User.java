package com.cydavio.oneps.user.model.model;

import com.google.gson.annotations.SerializedName;

/**
 * A user as GitHub's /users list returns it; only the fields shown here are read.
 */
public class User {
    private int id;
    private String login;

    @SerializedName("avatar_url")
    private String avatarUrl;

    public int getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
