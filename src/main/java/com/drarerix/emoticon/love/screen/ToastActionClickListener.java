/*
 * Holds the presenter, launcher and context given at construction, and on every click passes the
 * same launcher and context to the presenter's show(); the listener itself does nothing to stop
 * repeated clicks.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;

/**
 * 点击时通知提示展示器展示提示。
 */
final class ToastActionClickListener implements View.OnClickListener {
    private final TipPresenter presenter;
    private final Launcher launcher;
    private final Context context;

    ToastActionClickListener(TipPresenter present, Launcher launcher, Context context) {
        this.presenter = present;
        this.launcher = launcher;
        this.context = context;
    }

    /**
     * 调用 {@link TipPresenter#show(Launcher, Context)}。
     *
     * @param view 被点击的视图
     */
    @Override
    public final void onClick(View view) {
        this.presenter.show(this.launcher, this.context);
    }
}
