package com.drarerix.emoticon.love.screen.safebox;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * A photo or video of the safe box: its path, its type ("FILE_TYPE_PHOTO" or "FILE_TYPE_VIDEO"),
 * the folder it lies in and when it was last changed. Newest sorts first; equal by path.
 */
public class FileInfo implements Parcelable, Comparable<FileInfo> {
    public final String path;
    public final String type;
    public final String folder;
    public final long lastModified;

    public FileInfo(String path, String type, long lastModified) {
        this.path = path;
        this.type = type;
        this.lastModified = lastModified;
        String parent = new File(path).getParent();
        this.folder = parent == null ? "" : parent;
    }

    @Override
    public int compareTo(FileInfo other) {
        return Long.compare(other.lastModified, lastModified);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FileInfo && path.equals(((FileInfo) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(type);
        dest.writeLong(lastModified);
    }

    public static final Creator<FileInfo> CREATOR = new Creator<FileInfo>() {
        @Override
        public FileInfo createFromParcel(Parcel source) {
            return new FileInfo(source.readString(), source.readString(), source.readLong());
        }

        @Override
        public FileInfo[] newArray(int size) {
            return new FileInfo[size];
        }
    };
}
