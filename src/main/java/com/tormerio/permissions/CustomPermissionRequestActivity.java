package com.tormerio.permissions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ResourceIds3;
import com.drarerix.emoticon.love.screen.PermissionRequester;
import com.drarerix.emoticon.love.screen.PermissionAlert;
import com.drarerix.emoticon.love.screen.PermissionAlert$1;
import com.drarerix.emoticon.love.screen.PermissionAlert$2;
import com.drarerix.emoticon.love.screen.PermissionAlert$3;
import com.drarerix.emoticon.love.screen.DialogUtils;

/**
 * Shows the permission alert each time the activity resumes. The permissions and grant results
 * come from the launching intent's extras.
 */
public final class CustomPermissionRequestActivity extends Activity {

    /**
     * Static, so it outlives a single instance. It is cleared in onDestroy so the listener is not
     * held after the activity ends.
     */
    private static PermissionRequester.CacheListener permissionListener;

    @Override
    protected final void onNewIntent(Intent intent) {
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

        // getExtras is null for an intent without extras. Both the "permissions" and
        // "grant_results" arrays are expected here.
        final Bundle bundle = getIntent().getExtras();
        final String[] permissions = bundle.getStringArray("permissions");
        final int[] grantResults = bundle.getIntArray("grant_results");
        // The listener is read once, so the positive button keeps the one set at this moment.
        PermissionRequester.CacheListener listener = permissionListener;
        // A new dialog is built on every resume and replaces whatever PermissionAlert.dialog held
        // before.
        PermissionAlert.dialog = new Dialog(this, ResourceIds3.style.CommonAlert);
        PermissionAlert.dialog.setContentView(ResourceIds3.layout.alert_common);
        View layout = PermissionAlert.dialog.findViewById(ResourceIds3.id.layout);
        ((TextView) layout.findViewById(ResourceIds3.id.title)).setText(PermissionAlert.getTitle(permissions, grantResults));
        ((TextView) layout.findViewById(ResourceIds3.id.message)).setText(PermissionAlert.getMessage(permissions, grantResults));
        TextView negativeButton = (TextView) layout.findViewById(ResourceIds3.id.negative_button);
        negativeButton.setText("NOT NOW");
        negativeButton.setOnClickListener(new PermissionAlert$1(this));
        TextView positiveButton = (TextView) layout.findViewById(ResourceIds3.id.positive_button);
        positiveButton.setText("APP SETTINGS");
        positiveButton.setOnClickListener(new PermissionAlert$2(listener, this));
        PermissionAlert.dialog.setOnCancelListener(new PermissionAlert$3(this));
        DialogUtils.showDialog(PermissionAlert.dialog);
    }

    @Override
    protected final void onDestroy() {
        permissionListener = null;
        super.onDestroy();
    }
}
