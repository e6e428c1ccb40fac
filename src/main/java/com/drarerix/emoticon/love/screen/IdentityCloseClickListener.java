package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

import com.drarerix.emoticon.love.screen.applock.settings.IdentityActivity;

/**
 * Closing the identity screen finishes it and then starts home through FeatureFlags2.startHome.
 */
public final class IdentityCloseClickListener implements View.OnClickListener {
    private final IdentityActivity activity;

    @Override
    public final void onClick(View view) {
        IdentityActivity identityActivity = this.activity;
        identityActivity.finish();
        FeatureFlags2.startHome((Context) identityActivity);
    }

    public IdentityCloseClickListener(IdentityActivity identityActivity) {
        this.activity = identityActivity;
    }
}
