/*
 * Click listener that only finishes the MessageCenterGuideActivity it holds, closing the guide
 * without opening settings.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.screenflash.MessageCenterGuideActivity;

public final class MessageCenterGuideCloseListener implements View.OnClickListener {

    private final MessageCenterGuideActivity activity;

    public MessageCenterGuideCloseListener(MessageCenterGuideActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(View v) {
        activity.finish();
    }
}
