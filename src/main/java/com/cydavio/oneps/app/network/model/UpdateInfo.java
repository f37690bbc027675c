/*
 * Holds the version-check payload: a version code, a minimum version, release text and wallpaper
 * metadata, with the last two in nested classes. UpdateChecker gets it from Gson inside
 * BaseResponse and stores it in MMKV, which serializes it through writeToParcel and rebuilds it
 * through CREATOR. Each class reads its fields in its Parcel constructor in exactly the order
 * writeToParcel writes them. Adding or reordering a field therefore means changing both places
 * together.
 */
package com.cydavio.oneps.app.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UpdateInfo implements Parcelable {
    private int versionCode;
    private int minVersion;
    private VersionContent content;
    private WallpaperData wallpaper;

    protected UpdateInfo(Parcel in) {
        // Nested objects are read with their own class loader so the class name stored in the
        // Parcel resolves to the inner class. A null written by writeParcelable comes back as
        // null.
        wallpaper = in.readParcelable(WallpaperData.class.getClassLoader());
        content = in.readParcelable(VersionContent.class.getClassLoader());
        // A Parcel carries no field names, so swapping these two reads would silently exchange
        // minVersion and versionCode.
        minVersion = in.readInt();
        versionCode = in.readInt();
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public VersionContent getContent() {
        return content;
    }

    public WallpaperData getWallpaper() {
        return wallpaper;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content mask is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(wallpaper, flags);
        dest.writeParcelable(content, flags);
        dest.writeInt(minVersion);
        dest.writeInt(versionCode);
    }

    /**
     * Parcelable requires this creator, which MMKV and Intent extras use to rebuild instances by
     * delegating to the Parcel constructor.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };

    public static class VersionContent implements Parcelable {
        private String title;
        private String description;

        protected VersionContent(Parcel in) {
            // Title is read first, matching writeToParcel, even though only description has a
            // getter.
            title = in.readString();
            description = in.readString();
        }

        public String getDescription() {
            return description;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(description);
        }

        public static final Creator<VersionContent> CREATOR = new Creator<VersionContent>() {
            @Override
            public VersionContent createFromParcel(Parcel in) {
                return new VersionContent(in);
            }

            @Override
            public VersionContent[] newArray(int size) {
                return new VersionContent[size];
            }
        };
    }

    public static class WallpaperData implements Parcelable {

        private long id;
        private int type;
        /**
         * The Parcel constructor overwrites these defaults, so a null title or list that was
         * written out comes back as null rather than empty.
         */
        private String title = "";
        private List<String> tags = new ArrayList<>();
        private long timestamp;
        private String url;

        protected WallpaperData(Parcel in) {
            id = in.readLong();
            type = in.readInt();
            title = in.readString();
            // This pairs with writeStringList: a null list round-trips as null, and an empty list
            // comes back as a new empty ArrayList.
            tags = in.createStringArrayList();
            timestamp = in.readLong();
            url = in.readString();
        }

        public int getType() {
            return type;
        }

        public long getId() {
            return id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public List<String> getTags() {
            return tags;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeInt(type);
            dest.writeString(title);
            dest.writeStringList(tags);
            dest.writeLong(timestamp);
            dest.writeString(url);
        }

        public static final Creator<WallpaperData> CREATOR = new Creator<WallpaperData>() {
            @Override
            public WallpaperData createFromParcel(Parcel in) {
                return new WallpaperData(in);
            }

            @Override
            public WallpaperData[] newArray(int size) {
                return new WallpaperData[size];
            }
        };
    }

}
