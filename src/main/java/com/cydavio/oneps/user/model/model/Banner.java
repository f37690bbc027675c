/*
 * Plain data holder for one banner entry as returned by BannerApi, with getters and setters only
 * and no logic.
 */
package com.cydavio.oneps.user.model.model;

public class Banner {

    private long bannerId;
    /**
     * Link and text start as empty strings and stay non-null unless a setter writes null;
     * createTime has no default and is null until set.
     */
    private String bannerLink = "";
    private String bannerStr = "";
    private String createTime;
    private int isDel;

    public long getBannerId() {
        return bannerId;
    }

    public String getBannerLink() {
        return bannerLink;
    }

    public String getBannerStr() {
        return bannerStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setBannerId(long bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerLink(String bannerLink) {
        this.bannerLink = bannerLink;
    }

    public void setBannerStr(String bannerStr) {
        this.bannerStr = bannerStr;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }
}
