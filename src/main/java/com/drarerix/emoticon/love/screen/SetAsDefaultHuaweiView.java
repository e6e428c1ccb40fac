/*
 * Guide view that inflates R.layout.rt. On Huawei devices only, it replaces the CHANGE placeholder
 * in R.id.b_f with R.string.na for EMUI 9 or above, or with R.string.g2 below 9. Other devices
 * keep the layout text, and dismissal follows SetAsDefaultCheckView.isSupportedDevice.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.TextView;

/**
 * Guide view with a title adapted to the Huawei EMUI version.
 */
public final class SetAsDefaultHuaweiView extends PermissionGuideView {

    public SetAsDefaultHuaweiView(Context context) {
        super(context);
        inflate(context, R.layout.rt, this);

        final TextView title = findViewById(R.id.b_f);

        if (DeviceInfo.isHuaweiDevice) {
            int value = DeviceInfo.getEmuiVersion();
            String titleStr = title.getText().toString();
            if (value >= 9) {
                titleStr = titleStr.replace("CHANGE", context.getString(R.string.na));
            } else {
                titleStr = titleStr.replace("CHANGE", context.getString(R.string.g2));
            }
            title.setText(titleStr);
        }
    }

    @Override
    public boolean isDismissable() {
        return SetAsDefaultCheckView.isSupportedDevice();
    }
}
