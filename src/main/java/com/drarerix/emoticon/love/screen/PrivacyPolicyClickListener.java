/*
 * Click listener that opens the privacy policy in WebViewActivity, started from the welcome
 * activity. The URL is read from remote config at Application, PrivacyPolicyURL on each click.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.view.WebViewActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(WebViewActivity.newIntent(RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"}), false, false));
    }

    public PrivacyPolicyClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
