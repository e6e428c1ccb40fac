/*
 * Guide dialog for counter usage. It takes its title and description from string resources, logs
 * an analytics event when OK is clicked, uses the single-layer animation and reports itself as not
 * dismissable.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import com.drarerix.emoticon.love.screen.guide.GuideDialog;

public final class CounterUsageGuideDialog extends GuideDialog {
    @Override
    protected final String getTitle() {
        return getResources().getString(R.string.c5h);
    }

    @Override
    protected final String getContent() {
        // Supplies no content text; the only texts this class provides are the title and the
        // description.
        return "";
    }

    @Override
    protected final String getDescription() {
        return getResources().getString(R.string.a4w);
    }

    @Override
    protected final void onOkClicked() {
        AnalyticsLogger.logEvent("Counter_Guide_UsageMidPage_OK_Btn_Clicked", true);
    }

    @Override
    protected final AnimationType getAnimationType() {
        return AnimationType.SingleLayer;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected final boolean isDismissable() {
        return false;
    }

    public CounterUsageGuideDialog(Context context) {
        super(context);
    }
}
