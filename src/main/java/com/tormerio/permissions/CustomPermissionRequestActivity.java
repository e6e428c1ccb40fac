/*
 * Activity that shows a dialog explaining denied permissions, built from the permission names and
 * grant results in its launch extras. The dialog is held in the static PermissionUtils.dialog. Its
 * buttons either dismiss it or go through the cached PermissionRequester listener, and that static
 * listener is cleared when the activity is destroyed.
 */
package com.tormerio.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ResourceIds;
import com.drarerix.emoticon.love.screen.PermissionRequester;
import com.drarerix.emoticon.love.screen.PermissionCancelListener;
import com.drarerix.emoticon.love.screen.PermissionDialogClickListener;
import com.drarerix.emoticon.love.screen.PermissionDismissClickListener;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.DialogUtils;

public final class CustomPermissionRequestActivity extends Activity {

    /**
     * Static, so it outlives any one instance; onDestroy sets it to null.
     */
    private static PermissionRequester.CacheListener permissionListener;

    @Override
    protected final void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the original launch intent, and
        // extras from a later intent are not what onResume reads.
        super.onNewIntent(intent);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // The launch intent must carry a "permissions" string array and a "grant_results" int
        // array; with no extras, bundle is null and the next line throws.
        final Bundle bundle = getIntent().getExtras();
        final String[] permissions = bundle.getStringArray("permissions");
        final int[] grantResults = bundle.getIntArray("grant_results");
        // Copied to a local so that the positive-button listener keeps its reference even after
        // onDestroy clears the static field.
        PermissionRequester.CacheListener listener = permissionListener;
        // A new dialog is built on every resume and replaces whatever PermissionUtils.dialog held
        // before, after the previous one is dismissed.
        DialogUtils.dismiss(PermissionUtils.dialog);
        PermissionUtils.dialog = new Dialog(this, ResourceIds.style.CommonAlert);
        PermissionUtils.dialog.setContentView(ResourceIds.layout.alert_common);
        View layout = PermissionUtils.dialog.findViewById(ResourceIds.id.layout);
        ((TextView) layout.findViewById(ResourceIds.id.title)).setText(PermissionUtils.getDeniedPermissionTitle(permissions, grantResults));
        ((TextView) layout.findViewById(ResourceIds.id.message)).setText(PermissionUtils.getDeniedPermissionMessage(permissions, grantResults));
        TextView negativeButton = (TextView) layout.findViewById(ResourceIds.id.negative_button);
        negativeButton.setText("NOT NOW");
        negativeButton.setOnClickListener(new PermissionDismissClickListener(this));
        TextView positiveButton = (TextView) layout.findViewById(ResourceIds.id.positive_button);
        positiveButton.setText("APP SETTINGS");
        // Only the positive button receives the cached listener; the negative button and the
        // cancel path get just this activity.
        positiveButton.setOnClickListener(new PermissionDialogClickListener(listener, this));
        PermissionUtils.dialog.setOnCancelListener(new PermissionCancelListener(this));
        DialogUtils.showDialog(PermissionUtils.dialog);
    }

    @Override
    protected final void onDestroy() {
        permissionListener = null;
        super.onDestroy();
    }
}
