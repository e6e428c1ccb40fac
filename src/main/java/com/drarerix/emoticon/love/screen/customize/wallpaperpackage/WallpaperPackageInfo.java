/*
 * Holds the descriptive text fields of a wallpaper package plus its list of wallpapers, and lets
 * the whole object travel through an Android Parcel. The Parcel constructor reads the five strings
 * and then the list in exactly the order writeToParcel writes them, so any field added to one must
 * be added at the same position in the other.
 */
package com.drarerix.emoticon.love.screen.customize.wallpaperpackage;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPackageInfo implements Parcelable {
    public String title;
    public String author;
    public String version;
    public String description;
    public String previewUrl;
    public List<WallpaperInfo> wallpapers = new ArrayList<>();

    public WallpaperPackageInfo() {}

    protected WallpaperPackageInfo(Parcel in) {
        title = in.readString();
        author = in.readString();
        version = in.readString();
        description = in.readString();
        previewUrl = in.readString();
        // Fills the list created by the field initializer, rebuilding each entry with
        // WallpaperInfo.CREATOR; it pairs with writeTypedList in writeToParcel.
        in.readTypedList(wallpapers, WallpaperInfo.CREATOR);
    }

    public static final Creator<WallpaperPackageInfo> CREATOR = new Creator<WallpaperPackageInfo>() {
        @Override
        public WallpaperPackageInfo createFromParcel(Parcel in) {
            return new WallpaperPackageInfo(in);
        }

        @Override
        public WallpaperPackageInfo[] newArray(int size) {
            return new WallpaperPackageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(version);
        dest.writeString(description);
        dest.writeString(previewUrl);
        dest.writeTypedList(wallpapers);
    }
}
