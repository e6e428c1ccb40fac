package com.bravoria.call.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.OverlayPermission;
import com.drarerix.emoticon.love.screen.R;

/**
 * Asks for what the screen flash still needs once the phone permissions are granted: drawing over
 * other apps, so that the flash can show over the call. Closes once it is allowed.
 */
public class RequestPermissionsActivity extends Activity {
    public static final String EXTRA_ENTRANCE = "entrance";

    /** What the app does as the permissions are asked for (its screen flash settings give it). */
    public interface Listener {
        void onStateRegistered();

        void onFloatWindowClosed();

        void onAllReset();

        void onFloatWindowResult(boolean isGranted);

        void onOpenAccess(Activity activity);

        void onRequestDelayed(Activity activity);
    }

    /** Told of each step of the access guide, for the app's analytics. */
    public interface GuideListener {
        void onAccessPageShown(String action, String reason);

        void onFirstRequest(Activity activity);

        void onPhoneAccessRequested();

        void onPhoneAccessSucceeded();

        void onContactsAccessRequested();

        void onContactsAccessSucceeded();

        void onContactsAllowed();

        void onDrawOverAppsRequested();

        void onDrawOverAppsSucceeded();

        void onNotificationAccessRequested();

        void onNotificationAccessSucceeded();

        void onAllAccessGuideOpened();
    }

    /** Where the request was started from. */
    public enum Entrance {
        Launch
    }

    public static void start(Context context, Entrance entrance) {
        Intent intent = new Intent(context, RequestPermissionsActivity.class).putExtra(EXTRA_ENTRANCE, entrance.name());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (OverlayPermission.hasOverlayPermission(this)) {
            finish();
            return;
        }
        setContentView(R.layout.acb_phone_request_permissions);
        AnalyticsLogger.logEvent("ScreenFlash_AccessPage_Showed", "Source", getIntent().getStringExtra(EXTRA_ENTRANCE));
        findViewById(R.id.request_permissions_allow).setOnClickListener(
                v -> OverlayPermission.requestOverlayPermission(RequestPermissionsActivity.class, this::finish));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (OverlayPermission.hasOverlayPermission(this)) {
            finish();
        }
    }
}
