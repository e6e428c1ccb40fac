/*
 * Handles the tap on the allow button of the permission prompt. It logs the tap and works out
 * which of phone-state and contacts access are still missing. It then either asks for all of them
 * in one request or, when nothing is missing, goes straight to the layout's report-and-dismiss
 * step.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.CommonRequestPermissionLayout;

import java.util.ArrayList;
import java.util.List;

public final class AllowPermissionClickListener implements View.OnClickListener {
    private final CommonRequestPermissionLayout layout;

    public AllowPermissionClickListener(CommonRequestPermissionLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onClick(View v) {
        CommonRequestPermissionLayout layout = this.layout;
        AnalyticsLogger.logEvent("Opening_Access_Allow_Clicked_1", true);
        Activity activity = layout.activity;
        // A nonzero result counts as not granted, and that permission joins the request.
        int phone = PermissionChecker.checkPermission(activity, "android.permission.READ_PHONE_STATE");
        int contacts = PermissionChecker.checkPermission(activity, "android.permission.READ_CONTACTS");
        List permissions = new ArrayList<>(3);
        if (phone != 0) {
            AnalyticsLogger.logEvent("PhoneAccess_Requested", true, new String[]{"Type", "Opening"});
            permissions.add("android.permission.READ_PHONE_STATE");
            // Answer-calls access is only asked for together with phone-state access, and only
            // when the flag is set, so the list never holds more than three entries.
            if (FeatureFlags2.answerCallsSupported) {
                permissions.add("android.permission.ANSWER_PHONE_CALLS");
            }
        }
        if (contacts != 0) {
            AnalyticsLogger.logEvent("ContactsAccess_Requested", true, new String[]{"Type", "Opening"});
            permissions.add("android.permission.READ_CONTACTS");
        }
        String[] permArray = (String[]) permissions.toArray(new String[permissions.size()]);
        // When both permissions are already granted the list is empty and no request is made.
        if (!permissions.isEmpty()) {
            // The value 20 is the request code sent with this batch.
            PermissionChecker.requestPermissions(activity, permArray, 20);
        } else {
            layout.reportAccessAndDismiss();
        }
    }
}
