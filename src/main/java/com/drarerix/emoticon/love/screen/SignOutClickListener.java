package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseAuth;
import com.drarerix.emoticon.love.screen.settings.DesktopSettingsActivity;

/** Confirms the sign-out of the desktop settings' account and shows the signed-out icon. */
public final class SignOutClickListener implements DialogInterface.OnClickListener {
    private final DesktopSettingsActivity activity;

    public SignOutClickListener(DesktopSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseAuth.getInstance().signOut();
        activity.accountIcon.setImageResource(R.drawable.ic_firebase_user_signed_out);
        AnalyticsLogger.logEvent("SyncDesktopSettings_LogOut_Clicked");
    }
}
