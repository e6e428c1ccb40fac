/*
 * Posts a delayed long-press check on a view: startLongPress on touch down, cancelLongPress to
 * drop it. One runnable is created lazily and reused. hasLongPressed tells the caller whether the
 * long press used up the gesture, and both start and cancel reset it.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

public final class LongPressHelper
{
    public boolean hasLongPressed;
    /**
     * Delay in milliseconds before the check runs.
     */
    public int longPressTimeout = 300;
    /**
     * When null, the view's own performLongClick is used instead.
     */
    public View.OnLongClickListener longClickListener;
    View view;
    private LongPressHelper.LongPressRunnable pendingLongPress;

    public LongPressHelper(View paramView, View.OnLongClickListener paramOnLongClickListener)
    {
        this.view = paramView;
        this.longClickListener = paramOnLongClickListener;
    }

    public LongPressHelper(View paramView)
    {
        this.view = paramView;
    }

    public final void cancelLongPress()
    {
        this.hasLongPressed = false;
        // The flag is cleared either way, but a callback is removed only if one was ever created.
        if (this.pendingLongPress != null)
        {
            this.view.removeCallbacks(this.pendingLongPress);
            this.pendingLongPress = null;
        }
    }

    public final void startLongPress()
    {
        this.hasLongPressed = false;
        if (this.pendingLongPress == null)
            this.pendingLongPress = new LongPressHelper.LongPressRunnable();
        this.view.postDelayed(this.pendingLongPress, this.longPressTimeout);
    }

    final class LongPressRunnable
            implements Runnable
    {
        @Override
        public final void run()
        {
            // Only fires while the view is attached and focused, and no long press was handled yet.
            if ((LongPressHelper.this.view.getParent() != null) && (LongPressHelper.this.view.hasWindowFocus()) && (!LongPressHelper.this.hasLongPressed)
                    && (LongPressHelper.this.longClickListener != null ? LongPressHelper.this.longClickListener.onLongClick(LongPressHelper.this.view) : LongPressHelper.this.view.performLongClick()))
            {
                // Runs only when the listener or performLongClick returns true; it clears the
                // pressed state and marks the gesture as handled.
                LongPressHelper.this.view.setPressed(false);
                LongPressHelper.this.hasLongPressed = true;
            }
        }
    }
}
