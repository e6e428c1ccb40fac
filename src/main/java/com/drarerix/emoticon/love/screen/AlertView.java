/*
 * Base for alert views built on a frame layout. Subclasses must implement dismissal both with and
 * without a CloseReason, which names what closed the alert, and may override refresh, which does
 * nothing by default.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class AlertView extends FrameLayout {

    public AlertView(Context context) {
        super(context);
    }

    public abstract void dismiss();

    /** Shows the alert's data again, as when its activity resumes. */
    public void refresh() {
    }

    public abstract void dismiss(CloseReason reason);

    public enum CloseReason {
        BACK,
        HOME,
        RECENTS,
        CLOSE,
        CALL_BACK,
        MESSAGE,
        CLICK_AD,
        TOUCH_OUTSIDE,
        MARK_AS_SPAM,
        ACTIVITY_DESTROY,
        MENU_CLOSE,
        BLOCK_CLOSE,
        CLOSE_AD
    }
}
