/*
 * Click listener that opens the terms of service in WebViewActivity, started from the welcome
 * activity. The URL is read from remote config at Application, TermsOfServiceURL on each click.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.welcome.WelcomeActivity;
import com.drarerix.emoticon.love.screen.view.WebViewActivity;

public final class TermsOfServiceClickListener implements View.OnClickListener {
    private final WelcomeActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(WebViewActivity.newIntent(RemoteConfig.getString("", new String[]{"Application", "TermsOfServiceURL"}), false, false));
    }

    public TermsOfServiceClickListener(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }
}
