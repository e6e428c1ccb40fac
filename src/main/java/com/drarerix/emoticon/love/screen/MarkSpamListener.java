/*
 * Completion callback for marking a number as spam: shows a short success toast and logs a sent
 * event.
 */
package com.drarerix.emoticon.love.screen;

import android.widget.Toast;

public final class MarkSpamListener implements PhoneNumberListener {
    final CallIdleController controller;

    public MarkSpamListener(CallIdleController controller) {
        this.controller = controller;
    }

    @Override
    public final void onComplete() {
        ToastHelper.show(R.string.acb_phone_mark_as_spam_successful_toast, Toast.LENGTH_SHORT);
        EventLogger.logEvent("ColorPhone_MarkedSpam_Send");
    }
}
