package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import java.util.Arrays;

/**
 * The desktop grid's choice (columns × rows), kept as "desktop_grid" in the launcher's prefs;
 * the settings screen shows it in its grid row.
 */
public final class DesktopGridDialog {
    private final Activity activity;
    private final SwitchCompat hotseatLabelSwitch;

    public DesktopGridDialog(Activity activity, SwitchCompat hotseatLabelSwitch) {
        this.activity = activity;
        this.hotseatLabelSwitch = hotseatLabelSwitch;
    }

    public void showDialog() {
        final String[] grids = activity.getResources().getStringArray(R.array.desktop_grid_sizes);
        final PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        int checked = Arrays.asList(grids).indexOf(prefs.getString("desktop_grid", grids[0]));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.desktop_grid)
                .setSingleChoiceItems(grids, checked, (dialog, which) -> {
                    prefs.putString("desktop_grid", grids[which]);
                    AnalyticsLogger.logEvent("LauncherSettings_DesktopGrid_Changed", "type", grids[which]);
                    TextView value = activity.findViewById(R.id.vg);
                    if (value != null) {
                        value.setText(grids[which]);
                    }
                    dialog.dismiss();
                })
                .show();
    }
}
