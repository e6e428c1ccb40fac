package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.settings.IdentityActivity;
import com.drarerix.emoticon.love.screen.applock.settings.IdentityFloatWindow;

/**
 * On a successful identity check, posts "identity_success_from_activity" to the event bus before
 * finishing the activity.
 */
public final class IdentitySuccessListener implements IdentityFloatWindow.OnIdentitySuccessListener {
    private final IdentityActivity activity;

    @Override
    public final void onIdentitySuccess() {
        IdentityActivity identityActivity = this.activity;
        EventBus.post("identity_success_from_activity");
        identityActivity.finish();
    }

    public IdentitySuccessListener(IdentityActivity identityActivity) {
        this.activity = identityActivity;
    }
}
