package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.BubbleTextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Icons of desktop items that the remote config replaces: load() schedules one update per
 * configured item (Application/FeatureIcons: Package, Class, IconUrl, Delay in ms), and each
 * IconUpdateTask fetches its picture on the handler's thread and puts it on the item's icon.
 */
public class FeatureIconDisplay {
    public final Handler handler;
    public IconUpdateTask pendingUpdate;
    public long lastLoadTime;

    private static HandlerThread thread;

    public FeatureIconDisplay() {
        synchronized (FeatureIconDisplay.class) {
            if (thread == null) {
                thread = new HandlerThread("feature-icon");
                thread.start();
            }
        }
        handler = new Handler(thread.getLooper());
    }

    /** Schedules the icon update of each item that the config names, once per item and URL. */
    public void load() {
        lastLoadTime = System.currentTimeMillis();
        List<?> items = RemoteConfig.getList("Application", "FeatureIcons");
        if (items == null) {
            return;
        }
        for (Object o : items) {
            if (!(o instanceof Map)) {
                continue;
            }
            Map<?, ?> item = (Map<?, ?>) o;
            String pkg = (String) item.get("Package");
            String cls = (String) item.get("Class");
            String url = (String) item.get("IconUrl");
            if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cls) || TextUtils.isEmpty(url)) {
                continue;
            }
            Object delay = item.get("Delay");
            String key = cls + "_" + url.hashCode();
            if (!WorkScheduler.getInstance().isWorkerDone(key)) {
                WorkScheduler.getInstance().scheduleFeatureIconUpdate(new ComponentName(pkg, cls), key, url,
                        delay instanceof Number ? ((Number) delay).longValue() : 0L);
            }
        }
    }

    public class IconUpdateTask implements Runnable {
        public volatile boolean cancelled;
        private final ComponentName component;
        private final String url;

        public IconUpdateTask(ComponentName component, String url) {
            this.component = component;
            this.url = url;
        }

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            final Bitmap bitmap = fetch(url);
            if (bitmap == null) {
                return;
            }
            UiHandler.post(() -> {
                if (cancelled) {
                    return;
                }
                Launcher launcher = ActivityLifecycleMonitor.getInstance().createdLauncher;
                if (launcher == null || launcher.workspace == null) {
                    return;
                }
                View v = launcher.workspace.findView((info, view, parent) ->
                        component.equals(info.getComponentName()));
                if (v instanceof BubbleTextView) {
                    ((BubbleTextView) v).setIcon(new BitmapDrawable(v.getResources(), bitmap));
                }
            });
        }
    }

    private static Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
