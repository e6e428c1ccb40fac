/*
 * Receives the prepared share file and configures the paged share view with it and the source. It
 * then lists the installed apps that can handle an ACTION_SEND of that kind, ordered by the
 * configured Share/Apps list. If the file exists, the query asks for images; otherwise it asks for
 * plain text.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.share.ShareWaySelectPagedView;
import com.drarerix.emoticon.love.screen.share.ShareWaySelectView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShareAppsCallback implements ShareFileUtils.FileCallback {
    private final ShareWaySelectView view;
    private final String source;

    @Override
    public final void onFileReady(File file) {
        ShareWaySelectView view = this.view;
        String source = this.source;
        boolean isImageShare = false;
        if (file != null && file.exists()) {
            isImageShare = true;
            view.pagedView.setShareFile(file);
        }

        view.pagedView.setSource(source);
        view.pagedView.setVisibility(View.INVISIBLE);
        view.pagedView.setVisibility(View.VISIBLE);
        ShareWaySelectPagedView pagedView = view.pagedView;
        PackageManager pageManager = MainApplication.getAppContext().getPackageManager();
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        if (isImageShare) {
            sendIntent.setType("image/*");
        } else {
            sendIntent.setType("text/plain");
        }
        List<ResolveInfo> resolves = pageManager.queryIntentActivities(sendIntent, 0);
        List<String> sortedShareApps = WallpaperCatalog.getConfigList("Share", "Apps");
        List<ResolveInfo> shareApps = new ArrayList<>();
        // A null query result leaves the list empty before it is passed to populate.
        if (resolves != null) {
            // The outer loop over the configured list fixes both order and filter: only the
            // packages named there appear. Each appears at most once, because the inner loop stops
            // at the first matching activity. For example, config [a, b] and resolved [b, c, a]
            // give [a, b].
            for (String app : sortedShareApps) {
                for (ResolveInfo info : resolves) {
                    if (TextUtils.equals(app, info.activityInfo.packageName)) {
                        shareApps.add(info);
                        break;
                    }
                }
            }
        }
        pagedView.populate(shareApps);
    }

    public ShareAppsCallback(ShareWaySelectView view, String source) {
        this.view = view;
        this.source = source;
    }
}
