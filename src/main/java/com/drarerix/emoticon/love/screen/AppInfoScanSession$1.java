package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tormerio.device.common.HSAppFilter;
import com.tormerio.device.common.HSAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The installed-apps scan: every installed app that the filter lets through.
 */
public final class AppInfoScanSession$1 implements Runnable {
    private final AppInfoScanSession session;
    private final HSAppFilter filter;

    public AppInfoScanSession$1(AppInfoScanSession session, HSAppFilter filter) {
        this.session = session;
        this.filter = filter == null ? new HSAppFilter() : filter;
    }

    @Override
    public final void run() {
        Context context = AppContext.getAppContext();
        PackageManager pm = context.getPackageManager();
        Set<String> excluded = filter.excludedPackages(context);
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        int total = apps.size();
        int n = 0;
        for (ApplicationInfo app : apps) {
            if (!session.running.get()) {
                return;
            }
            n++;
            if (filter.accept(app, excluded)) {
                final HSAppInfo info = new HSAppInfo(app.packageName);
                session.results.add(info);
                final int count = n;
                session.notifyListeners(listener -> listener.onProgressUpdated(count, total, info));
            }
        }
        final List<HSAppInfo> found = new ArrayList<>(session.results);
        session.finish(listener -> listener.onSucceeded(found));
    }
}
