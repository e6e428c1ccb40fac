package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.tormerio.permissions.CustomPermissionRequestActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks for the runtime permissions the app declares and still lacks, and asks the user to grant
 * them in the app settings (CustomPermissionRequestActivity).
 */
public final class PermissionRequester {
    private static final PermissionRequester INSTANCE = new PermissionRequester();

    /** Kept by the alert's positive button while the user is in the app settings. */
    public interface CacheListener {
    }

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            return pm.getPermissionInfo(permission, 0).getProtection() == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void request(Context context) {
        List<String> denied = new ArrayList<>();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (isDangerous(pm, permission)
                            && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        denied.add(permission);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (denied.isEmpty()) {
            return;
        }
        int[] results = new int[denied.size()];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        context.startActivity(new Intent(context, CustomPermissionRequestActivity.class)
                .putExtra("permissions", denied.toArray(new String[0]))
                .putExtra("grant_results", results)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
