package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.drarerix.emoticon.love.screen.customize.WallpaperProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the launch history (LaunchHistoryContract.Records): one row per app launched from the
 * launcher, with the launched intent's URI, the container it was started from, whether the app is
 * hidden, and the time. The recent apps lists read it.
 */
public final class LaunchHistoryProvider extends WallpaperProvider {
    public LaunchHistoryProvider() {
        super("launch_history.db", "records", "intent TEXT NOT NULL, container TEXT, "
                        + "hidden INTEGER NOT NULL DEFAULT 0, modified INTEGER NOT NULL",
                LaunchHistoryContract.Records.CONTENT_URI,
                "vnd.android.cursor.dir/vnd." + LaunchHistoryContract.AUTHORITY + ".records");
    }

    /** Keeps a launch of the intent from the container ("all_apps", "desktop"...). */
    public static void record(Context context, android.content.Intent intent, String container) {
        ContentValues values = new ContentValues();
        values.put("intent", intent.toUri(0));
        values.put("container", container);
        values.put("modified", System.currentTimeMillis());
        try {
            context.getContentResolver().insert(LaunchHistoryContract.Records.CONTENT_URI, values);
        } catch (RuntimeException e) {
            // no history kept for this launch
        }
    }

    /** Predicts the drawer's suggested apps: the apps launched most often, most first. */
    public static final class Predictions {
        private final Context context;

        public Predictions(Context context) {
            this.context = context;
        }

        public List<AppEntry2> getPredictedApps() {
            Map<ComponentName, Integer> counts = new HashMap<>();
            try (Cursor c = context.getContentResolver().query(LaunchHistoryContract.Records.CONTENT_URI,
                    new String[]{"intent"}, "hidden = ?", new String[]{"0"}, null)) {
                while (c != null && c.moveToNext()) {
                    ComponentName component = Intent.parseUri(c.getString(0), 0).getComponent();
                    if (component != null) {
                        counts.merge(component, 1, Integer::sum);
                    }
                }
            } catch (RuntimeException | java.net.URISyntaxException e) {
                return null;
            }
            List<ComponentName> components = new ArrayList<>(counts.keySet());
            components.sort((a, b) -> counts.get(b) - counts.get(a));
            List<AppEntry2> apps = new ArrayList<>();
            for (ComponentName component : components) {
                apps.add(new AppEntry2(component, UserHandleCompat.current()));
            }
            return apps;
        }
    }
}
