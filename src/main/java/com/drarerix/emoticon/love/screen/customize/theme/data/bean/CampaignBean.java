/*
 * Carries a campaign's time strings, name, image addresses and the package names of its themes,
 * built either from a string-keyed map or rebuilt from a Parcel. The private parcel constructor
 * and writeToParcel must handle the fields in the same order, with the package list last. fromMap
 * casts every value without checks.
 */
package com.drarerix.emoticon.love.screen.customize.theme.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CampaignBean implements Parcelable {
    /**
     * Parcelable requires this static CREATOR to rebuild beans and arrays of beans from a Parcel.
     */
    public static final Creator<CampaignBean> CREATOR = new Creator<CampaignBean>() {
        @Override
        public CampaignBean createFromParcel(Parcel source) {
            return new CampaignBean(source);
        }

        @Override
        public CampaignBean[] newArray(int size) {
            return new CampaignBean[size];
        }
    };
    public String startTime;
    public String endTime;
    public String backgroundImage;
    public String name;
    public String image;
    public String categoryImage;
    public String pushImage;
    public List<String> themePackages;

    public CampaignBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field needs the same
     * position in both.
     */
    private CampaignBean(Parcel in) {
        startTime = in.readString();
        endTime = in.readString();
        backgroundImage = in.readString();
        name = in.readString();
        image = in.readString();
        categoryImage = in.readString();
        pushImage = in.readString();
        // A fresh list is assigned before reading, so themePackages is never null after
        // unparcelling.
        themePackages = new ArrayList<>();
        in.readStringList(themePackages);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds only strings and a string list.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(backgroundImage);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(categoryImage);
        dest.writeString(pushImage);
        dest.writeStringList(themePackages);
    }

    /**
     * Missing keys leave their fields null and a null map gives an all-null bean; a value of
     * another type throws ClassCastException. The list cast is unchecked, so wrong element types
     * surface only when elements are read.
     */
    public static CampaignBean fromMap(Map<String, ?> data) {
        CampaignBean bean = new CampaignBean();
        if (data != null) {
            bean.startTime = (String) data.get("StartTime");
            bean.endTime = (String) data.get("EndTime");
            bean.backgroundImage = (String) data.get("BackgroundImage");
            bean.name = (String) data.get("Name");
            bean.image = (String) data.get("Image");
            bean.categoryImage = (String) data.get("CategoryImage");
            bean.pushImage = (String) data.get("PushImage");
            bean.themePackages = (List<String>) data.get("ThemePackages");
        }
        return bean;
    }
}
