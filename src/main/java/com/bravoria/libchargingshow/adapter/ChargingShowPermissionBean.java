/*
 * A list item that carries no data except view type 2, so it can sit in the same list as image
 * entries. It is Parcelable, and the parcel holds only that one int.
 */
package com.bravoria.libchargingshow.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarerix.emoticon.love.screen.ChargingShowItem;

public class ChargingShowPermissionBean extends ChargingShowItem implements Parcelable {

    public ChargingShowPermissionBean() {
        viewType = 2;
    }

    /**
     * Restores viewType from the parcel instead of reassigning the constant, so whatever value was
     * written comes back.
     */
    private ChargingShowPermissionBean(Parcel in) {
        viewType = in.readInt();
    }

    public static final Creator<ChargingShowPermissionBean> CREATOR = new Creator<ChargingShowPermissionBean>() {
        @Override
        public ChargingShowPermissionBean createFromParcel(Parcel in) {
            return new ChargingShowPermissionBean(in);
        }

        @Override
        public ChargingShowPermissionBean[] newArray(int size) {
            return new ChargingShowPermissionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(viewType);
    }
}
