/*
 * Dialog for the low-battery prompt that takes its title, icon and two messages from resources. On
 * confirm it runs the parent's confirm handling before the accept action.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class BatteryLowTip extends DismissCallbackDialog {

    private Runnable acceptAction;

    @Override
    protected final CharSequence getMessage() {
        return getAppContext().getString(R.string.l0);
    }

    @Override
    protected final CharSequence getSecondaryMessage() {
        return getAppContext().getString(R.string.l1);
    }

    /**
     * The two dismiss-related runnables go to DismissCallbackDialog, and only the accept action is
     * kept here. A null accept action would throw once the dialog is confirmed, since onConfirmed
     * runs it without a check.
     */
    public BatteryLowTip(Context context, Runnable acceptAction, Runnable dismissedAction, Runnable dismissed) {
        super(context, dismissedAction, dismissed);
        this.acceptAction = acceptAction;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.kz;
    }

    @Override
    protected final Drawable getIcon() {
        return ContextCompat.getDrawable(context,R.drawable.a7h);
    }

    @Override
    final protected void onConfirmed() {
        super.onConfirmed();
        acceptAction.run();
    }
}
