package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The icon pack's choice, kept as "icon_pack_choice" in the launcher's prefs: 0 the apps' own
 * icons, 1 the theme's icons, 2 an installed icon pack (an app answering the icon pack intent),
 * whose package is kept as "icon_pack_package" and stands in AppConfig2.iconPackInfo.
 */
public final class IconPackDialog {
    static final String ACTION_ICON_PACK = "org.adw.launcher.THEMES";

    private final Activity activity;

    public IconPackDialog(Activity activity) {
        this.activity = activity;
    }

    /** An installed icon pack. */
    public static final class IconPack {
        public final ActivityInfo component;
        public final CharSequence label;

        IconPack(ResolveInfo info, PackageManager pm) {
            component = info.activityInfo;
            label = info.loadLabel(pm);
        }
    }

    static List<IconPack> queryIconPacks(Context context) {
        PackageManager pm = context.getPackageManager();
        List<IconPack> packs = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(ACTION_ICON_PACK), 0)) {
            packs.add(new IconPack(info, pm));
        }
        return packs;
    }

    /** The chosen icon pack, or null when the choice is not a pack or the pack is gone. */
    public static IconPack loadChosen(Context context) {
        String pkg = PrefsManager.getInstance(context).getString("icon_pack_package", "");
        for (IconPack pack : queryIconPacks(context)) {
            if (pack.component.packageName.equals(pkg)) {
                return pack;
            }
        }
        return null;
    }

    public void showDialog() {
        final PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        final List<IconPack> packs = queryIconPacks(activity);
        String[] items = new String[packs.size() + 2];
        items[0] = activity.getString(R.string.xb);
        items[1] = activity.getString(R.string.xc);
        for (int i = 0; i < packs.size(); i++) {
            items[i + 2] = String.valueOf(packs.get(i).label);
        }
        int choice = prefs.getInt("icon_pack_choice", 0);
        int checked = choice < 2 ? choice : 2 + indexOf(packs, prefs.getString("icon_pack_package", ""));
        new AlertDialog.Builder(activity)
                .setTitle(R.string.icon_pack)
                .setSingleChoiceItems(items, checked, (dialog, which) -> {
                    String shown = items[which];
                    if (which < 2) {
                        prefs.putInt("icon_pack_choice", which);
                        prefs.putString("icon_pack_package", "");
                        AppConfig2.getInstance().iconPackInfo = null;
                    } else {
                        IconPack pack = packs.get(which - 2);
                        prefs.putInt("icon_pack_choice", 2);
                        prefs.putString("icon_pack_package", pack.component.packageName);
                        AppConfig2.getInstance().iconPackInfo = pack;
                        shown = String.valueOf(pack.label);
                    }
                    EventBus.post("icon_settings_changed");
                    TextView value = activity.findViewById(R.id.vj);
                    if (value != null) {
                        value.setText(shown);
                    }
                    dialog.dismiss();
                })
                .show();
    }

    private static int indexOf(List<IconPack> packs, String pkg) {
        for (int i = 0; i < packs.size(); i++) {
            if (packs.get(i).component.packageName.equals(pkg)) {
                return i;
            }
        }
        return -2;
    }
}
