package com.drarerix.emoticon.love.screen;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's screens that show dialogs: the dialog it shows is closed with it.
 */
public class BaseActivity2 extends AppCompatActivity {
    private Dialog dialog;

    /** Shows dialog in place of the one shown before; nothing once the screen is finishing. */
    public boolean showDialog(Dialog newDialog) {
        dismissDialog();
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        dialog = newDialog;
        dialog.show();
        return true;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
