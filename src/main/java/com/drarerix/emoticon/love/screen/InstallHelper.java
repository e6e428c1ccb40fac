package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/** Offers to install the update APK that was downloaded (ApkDownloadManager) once it is there and checked. */
public final class InstallHelper {
    private InstallHelper() {
    }

    /** Shows the install dialog over the activity context; false when there is nothing to install or no activity. */
    public static boolean shouldShowDialog(final Context context) {
        final ApkDownloadManager.DownloadState state = ApkDownloadManager.getInstance().state;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()
                || !state.verified || state.file == null || !state.file.isFile()) {
            return false;
        }
        new AlertDialog.Builder(context)
                .setMessage(R.string.cc4)
                .setNegativeButton(R.string.ag0, null)
                .setPositiveButton(R.string.xs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        install(context, state.file);
                    }
                })
                .show();
        return true;
    }

    private static void install(Context context, File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // No installer, or the file is outside the provider's paths: the store page updates instead.
            UpdateHelper.openUpdate(context);
        }
    }
}
