/*
 * Wraps the shared helpers used by the safe box: remote-config switches for photo hiding, plain
 * file copy and read, and the confirm dialog shown before deleting or unhiding. The remote-config
 * readers return the given default (false, or 1) when the key path has no value. The two
 * preference methods share one boolean in the "optimizer_safe_box" store. It is written once by
 * markUnhideDialogShown and read back by hasShownUnhideDialog, which returns false until then.
 */
package com.drarerix.emoticon.love.screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public final class FileUtils2 {
    public static boolean isPhotoHidingEnabled() {
        return RemoteConfig.getBoolean(false, new String[]{"Application","HidePhotos","EnableHidePhotos"});
    }

    public static int getResultPageCardStyle() {
        return RemoteConfig.getInt(1, new String[]{"Application","ResultPageCard","HidePhotos"});
    }

    public static boolean isBackAlbumGuideShown() {
        return RemoteConfig.getBoolean(false, new String[]{"Application","HidePhotos","HidePhotosBackAlbumGuide"});
    }

    /**
     * Matches the whole package name against the remote "Gallery" list, so a prefix or partial
     * name does not count.
     */
    public static boolean isGalleryApp(String appPkg) {
        return RemoteConfig.getList("Application","AppLists","Gallery").contains(appPkg);
    }

    /**
     * Streams in 1024-byte chunks and overwrites file2 if it already exists; both streams are
     * closed only after the loop finishes.
     */
    static void copyFile(File file1, File file2) throws IOException {
        InputStream inputStream = new FileInputStream(file1);
        OutputStream outputStream = new FileOutputStream(file2);
        byte[] buffer = new byte[1024];
        while (true) {
            int length = inputStream.read(buffer);
            // read returns -1 at end of stream, and this check stops the loop on that value.
            if (length <= 0) {
                break;
            }
            outputStream.write(buffer, 0, length);
        }
        inputStream.close();
        outputStream.close();
    }

    /**
     * Decodes with the platform default charset, because the InputStreamReader is built without
     * one.
     */
    static String readFileToString(String str) throws IOException {
        FileInputStream fileInputStream = new FileInputStream(str);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArr = new char[1024];
        while (true) {
            int read = inputStreamReader.read(cArr);
            if (read == -1) {
                break;
            }
            stringBuilder.append(cArr, 0, read);
        }
        inputStreamReader.close();
        fileInputStream.close();
        return stringBuilder.toString();
    }

    /**
     * Takes the text after the last "/"; for "a/b/" split drops the trailing empty piece, so the
     * result is "b".
     */
    public static String getFileName(String filePath) {
        String[] fileNames = filePath.split("/");
        return fileNames[fileNames.length - 1];
    }

    public static boolean hasShownUnhideDialog() {
        return RemoteSettings.create(MainApplication.getAppContext(), "optimizer_safe_box").getBooleanOr("PREF_KEY_HAVE_SHOWED_USER_ACTION_UNHIDE_DIALOG", false);
    }

    public static void markUnhideDialogShown() {
        RemoteSettings.create(MainApplication.getAppContext(), "optimizer_safe_box").putBoolean("PREF_KEY_HAVE_SHOWED_USER_ACTION_UNHIDE_DIALOG", true);
    }

    /**
     * The positive button only dismisses, so it acts as the cancel choice; onConfirm runs only
     * from the negative button.
     */
    public static void showConfirmDialog(BaseActivity2 activity,String action,final Runnable onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(TextUtils.equals(action, "USER_DELETE") ? R.string.a95 : R.string.a96);
        builder.setPositiveButton(R.string.a8w, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // For "USER_DELETE" the confirming button gets its own label; every other action uses the
        // platform OK text.
        builder.setNegativeButton(TextUtils.equals(action, "USER_DELETE") ? R.string.ce4 : android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (onConfirm != null) {
                    onConfirm.run();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        activity.showDialog(alertDialog);
        if (TextUtils.equals(action, "USER_DELETE")) {
            // -2 is DialogInterface.BUTTON_NEGATIVE. AlertDialog creates its buttons only when it
            // is shown, so this lookup must stay after showDialog.
            alertDialog.getButton(-2).setTextColor(-65536);
        }
    }
}
