package com.drarerix.emoticon.love.screen.customize;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.WallpaperHelper;

/**
 * One wallpaper: a static picture or a live wallpaper, known by its id.
 */
public class WallpaperInfo implements Parcelable {
    public static final int TYPE_STATIC = 1;
    public static final int TYPE_LIVE = 2;

    public final int type;
    public final String id;

    public WallpaperInfo(int type, String id) {
        this.type = type;
        this.id = id;
    }

    public static WallpaperInfo forStatic(String id) {
        return new WallpaperInfo(TYPE_STATIC, id);
    }

    public static WallpaperInfo forLive(String id) {
        return new WallpaperInfo(TYPE_LIVE, id);
    }

    /** Where the picture is: an online wallpaper's id is its url, a bundled one is a drawable. */
    public String getUrl() {
        return id.contains("://") ? id
                : "android.resource://" + MainApplication.getAppContext().getPackageName() + "/drawable/" + id;
    }

    /** The known wallpaper with this id, or null. */
    public static WallpaperInfo findById(String id) {
        for (WallpaperInfo info : WallpaperHelper.getInstance().getWallpapers()) {
            if (info.id.equals(id)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(id);
    }

    public static final Creator<WallpaperInfo> CREATOR = new Creator<WallpaperInfo>() {
        @Override
        public WallpaperInfo createFromParcel(Parcel in) {
            return new WallpaperInfo(in.readInt(), in.readString());
        }

        @Override
        public WallpaperInfo[] newArray(int size) {
            return new WallpaperInfo[size];
        }
    };
}
