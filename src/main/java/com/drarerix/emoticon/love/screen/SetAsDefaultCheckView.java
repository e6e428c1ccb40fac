/*
 * Guide view inflating R.layout.rq whose dismissability depends on the device: isSupportedDevice
 * is true only on API 23 with DeviceInfo.isRom23 or on API 21 with DeviceInfo.isRom21.
 * SetAsDefaultHuaweiView reuses the same check.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Build;

/**
 * Guide view for setting as default launcher.
 */
public final class SetAsDefaultCheckView extends PermissionGuideView {

    public SetAsDefaultCheckView(Context context) {
        super(context);
        inflate(context, R.layout.rq, this);
    }

    @Override
    public boolean isDismissable() {
        return isSupportedDevice();
    }

    static boolean isSupportedDevice() {
        //noinspection RedundantIfStatement
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && DeviceInfo.isRom23
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP && DeviceInfo.isRom21) {
            return true;
        }

        return false;
    }
}
