/*
 * Holds one charging-show entry (name, preview image, video path) built from map data, tagged with
 * the view type it inherits from ChargingShowItem. fromMapList turns raw maps into entries. The
 * Parcel constructor and writeToParcel must handle the same four values in the same order, so the
 * CREATOR can rebuild an entry on the other side. isFingerWithoutVideo combines the finger-style
 * name test with a missing-video test.
 */
package com.bravoria.libchargingshow.adapter;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.ChargingShowItem;
import com.drarerix.emoticon.love.screen.Res;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargingShowImageBean extends ChargingShowItem implements Parcelable {
    public String name;
    public String previewImage;
    public String mp4Path;

    /**
     * Matches any name that contains the marker, not only exact names; a null name gives false.
     */
    public static boolean isFingerStyle(String name) {
        if (name != null && name.contains("charging_show_finger")) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the input order, and an empty list gives an empty result. A missing key leaves that
     * field null: for example, a map holding only "Name" and "PreviewImage" yields an entry with a
     * null mp4Path. A value that is not a String throws ClassCastException at the cast.
     */
    public static List<ChargingShowImageBean> fromMapList(List<Map<String, ?>> objects) {
        List<ChargingShowImageBean> beans = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            Map<String, ?> map = objects.get(i);
            ChargingShowImageBean entry = new ChargingShowImageBean();
            entry.name = (String) map.get("Name");
            entry.previewImage = (String) map.get("PreviewImage");
            entry.mp4Path = (String) map.get("Mp4");
            beans.add(entry);
        }
        return beans;
    }

    public static Drawable getSpinnerDrawable() {
        return AppContext.getAppContext().getResources().getDrawable(Res.drawable.acb_charging_show_spinner);
    }

    /**
     * Private, so entries come only from fromMapList or the CREATOR; view type 1 tells these apart
     * from ChargingShowPermissionBean, which uses 2.
     */
    private ChargingShowImageBean() {
        viewType = 1;
    }

    /**
     * Reads name, preview, video and view type in exactly the order writeToParcel writes them;
     * reordering one side alone would shift values into the wrong fields.
     */
    private ChargingShowImageBean(Parcel in) {
        name = in.readString();
        previewImage = in.readString();
        mp4Path = in.readString();
        viewType = in.readInt();
    }

    public static final Creator<ChargingShowImageBean> CREATOR = new Creator<ChargingShowImageBean>() {
        @Override
        public ChargingShowImageBean createFromParcel(Parcel in) {
            return new ChargingShowImageBean(in);
        }

        @Override
        public ChargingShowImageBean[] newArray(int size) {
            return new ChargingShowImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(previewImage);
        dest.writeString(mp4Path);
        dest.writeInt(viewType);
    }

    /**
     * True only for a finger-style name whose video path is null or empty.
     */
    public final boolean isFingerWithoutVideo() {
        return isFingerStyle(name) && TextUtils.isEmpty(mp4Path);
    }
}
