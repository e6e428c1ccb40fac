/*
 * Wraps an AlertDialogCompat builder that uses the app's dialog style, with chained setters for
 * the message and a button and a create step. When the context is not an Activity, create gives
 * the dialog window an overlay type. On Oreo and later with overlay permission it uses the
 * application overlay type. Below Marshmallow, or with the permission, it uses system alert, and
 * otherwise toast.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

public final class DialogBuilder {
    /**
     * Public, so callers can set more options on the builder directly before create.
     */
    public AlertDialogCompat.AlertDialogBuilder builder;
    private Context context;

    public DialogBuilder(Context context) {
        this.builder = new AlertDialogCompat.AlertDialogBuilder(context, R.style.AppCompactDialogStyle);
        this.context = context;
    }

    public final DialogBuilder setMessage(String str) {
        this.builder.setMessage(str);
        return this;
    }

    public final DialogBuilder setButton(String str, DialogInterface.OnClickListener onClickListener) {
        this.builder.setButton(str, onClickListener);
        return this;
    }

    public final AlertDialogCompat create() {
        AlertDialogCompat create = this.builder.create();
        if (!(this.context instanceof Activity)) {
            // Outside an activity the dialog needs a system-level window type (system alert or toast).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Settings.canDrawOverlays(MainApplication.getAppContext())) {
                create.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(MainApplication.getAppContext())) {
                create.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            } else {
                create.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            }
        }
        return create;
    }
}
