/*
 * Runnable that, when run, dismisses the guide view that SafeBoxGuideActivity.getGuideView returns
 * for owner.this$0; it holds only the owner given to its constructor.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.safebox.SafeBoxGuideActivity;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxGuideActivity$1;

public final class GuideDismissRunnable implements Runnable {
    private final SafeBoxGuideActivity$1 owner;

    @Override
    public void run() {
        SafeBoxGuideActivity.getGuideView(owner.this$0).dismiss();
    }

    public GuideDismissRunnable(SafeBoxGuideActivity$1 owner) {
        this.owner = owner;
    }
}
