package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Message;

import com.drarerix.emoticon.love.screen.desktop.search.SearchRecyclerView;

/**
 * Lists the launchable apps for the search list: "label,package" entries joined by ';', handed to
 * the list's resultHandler as message 1 ("param.local.apps"), which keeps those matching the query.
 */
public final class AppListLoader implements Runnable {
    private final SearchRecyclerView view;

    public AppListLoader(SearchRecyclerView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        PackageManager pm = view.getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        StringBuilder apps = new StringBuilder();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            CharSequence label = info.loadLabel(pm);
            if (label != null) {
                apps.append(label.toString().replace(";", " ")).append(',')
                        .append(info.activityInfo.packageName).append(';');
            }
        }
        Bundle data = new Bundle();
        data.putString("param.local.apps", apps.toString());
        Message message = Message.obtain(view.resultHandler, 1);
        message.setData(data);
        message.sendToTarget();
    }
}
