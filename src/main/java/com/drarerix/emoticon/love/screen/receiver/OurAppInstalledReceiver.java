package com.drarerix.emoticon.love.screen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.ReferrerLogTask;

public class OurAppInstalledReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The referrer is logged once: runOnce runs the task only the first time the key
        // "REFERRER_LOGGED" is seen.
        PrefsManager.getInstance(AppContext2.referrerContext).runOnce(
            new ReferrerLogTask(this, intent),
            "REFERRER_LOGGED"
        );
    }
}
