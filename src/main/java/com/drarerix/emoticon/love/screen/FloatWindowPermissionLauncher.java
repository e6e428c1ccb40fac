package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.permission.FloatWindowPermissionGuide;

/**
 * Opens the floating-window permission guide from the charging screen.
 */
final class FloatWindowPermissionLauncher implements Runnable {

    private final Context context;

    FloatWindowPermissionLauncher(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Context ctx = context;
        Intent permissionIntent = new Intent(ctx, FloatWindowPermissionGuide.class);
        // This tags the launch with source_charging_show under the intent_source key.
        permissionIntent.putExtra("intent_source", "source_charging_show");
        permissionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The options bundle comes from ActivityOptionsHelper for this same context.
        ctx.startActivity(permissionIntent, ActivityOptionsHelper.from(ctx).toBundle());
    }
}
