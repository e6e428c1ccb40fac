package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Keeps the install referrer that the store's INSTALL_REFERRER broadcast carries, and logs where
 * the install came from (utm_source, utm_medium, utm_campaign).
 */
public final class ReferrerLogTask implements Runnable {
    public static final String PREF_KEY_REFERRER = "install_referrer";

    private final BroadcastReceiver receiver;
    private final Intent intent;

    public ReferrerLogTask(BroadcastReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String referrer = intent.getStringExtra("referrer");
        if (TextUtils.isEmpty(referrer)) {
            return;
        }
        PrefsManager.getInstance(AppContext2.referrerContext).putString(PREF_KEY_REFERRER, referrer);
        Uri query = Uri.parse("?" + referrer);
        Analytics.logEvent("Install_Referrer",
                "Source", String.valueOf(query.getQueryParameter("utm_source")),
                "Medium", String.valueOf(query.getQueryParameter("utm_medium")),
                "Campaign", String.valueOf(query.getQueryParameter("utm_campaign")));
    }
}
