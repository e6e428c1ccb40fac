/*
 * Eagerly created singleton that holds pending intents for accepting or rejecting a call, an
 * action type and answer strings. The constructor fetches the telephony service and subscribes to
 * config-change events, filling answerStrings from remote config. send fires a PendingIntent and
 * reports whether it went out.
 */
package com.drarerix.emoticon.love.screen;

import android.app.PendingIntent;
import android.telephony.TelephonyManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PhoneActionHelper {
    private static final PhoneActionHelper INSTANCE = new PhoneActionHelper();
    public PendingIntent acceptIntent;
    public int actionType;
    public PendingIntent rejectIntent;
    public final List<String> answerStrings = new ArrayList<>();
    private TelephonyManager telephonyManager;

    public static PhoneActionHelper getInstance() {
        return INSTANCE;
    }

    private PhoneActionHelper() {
        this.telephonyManager = (TelephonyManager) MainApplication.getAppContext().getSystemService("phone");
        EventBus.addObserver("hs.commons.config.CONFIG_CHANGED", new ResultListener() {
            @Override
            public final void onResult(String name, ScreenResult screenResult) {
                // Loads only while the list is empty, so the first config change fills it and
                // later changes leave it as it is.
                if (PhoneActionHelper.this.answerStrings.isEmpty()) {
                    PhoneActionHelper.this.answerStrings.addAll((Collection<? extends String>) RemoteConfig.getList("Application", "LibColorPhone", "AnswerStrings"));
                }
            }
        });
    }

    public static boolean send(PendingIntent pendingIntent) {
        boolean sent = false;
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
                sent = true;
            } catch (PendingIntent.CanceledException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return sent;
    }
}
