package com.tormerio.chargingimprover;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.tormerio.device.clean.memory.HSAppMemory;
import com.tormerio.device.common.HSAppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The charging improver screen: the apps it may stop while charging, the ones picked, and its
 * close dialog. Its click and animation listeners work on these fields.
 */
public class ChargingImproverActivity extends Activity {
    public Dialog alertDialog;
    public View backgroundView;
    public View cardView;
    public String fromSource;
    public boolean isManualScan;
    public boolean hasResult;
    public List<HSAppInfo> candidateApps = new ArrayList<>();
    public List<HSAppMemory> selectedApps = new ArrayList<>();

    public static void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
