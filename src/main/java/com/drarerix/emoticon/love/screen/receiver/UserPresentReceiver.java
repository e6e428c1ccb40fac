/*
 * On each user-present broadcast, sets pref_key_could_show_smart_assistant to true in the main
 * preferences, then posts "user_present" on EventBus so its subscribers can react.
 */
package com.drarerix.emoticon.love.screen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.PrefsManager;

public class UserPresentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PrefsManager.getInstance(AppContext2.mainContext).putBoolean("pref_key_could_show_smart_assistant", true);
        EventBus.post("user_present");
    }
}
