package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

/**
 * SetAsDefaultWarningActivity 中取消按钮的点击事件监听器
 */
public final class DefaultWarningCancelListener implements View.OnClickListener {
    private final SetAsDefaultWarningActivity activity;

    /**
     * 点击事件处理方法
     * 当用户点击视图时，此方法会被调用
     *
     * @param view 被点击的视图，在本方法中未使用
     */
    @Override
    public final void onClick(View view) {
        // False marks the cancel choice; DefaultWarningConfirmListener passes true.
        this.activity.onSetDefaultChosen(false);
    }

    /**
     * 构造函数
     * 初始化 DefaultWarningCancelListener 实例，接收一个 SetAsDefaultWarningActivity 对象作为参数
     *
     * @param defaultWarningActivity SetAsDefaultWarningActivity 实例，后续会在 onClick 方法中调用其 onSetDefaultChosen 方法
     */
    public DefaultWarningCancelListener(SetAsDefaultWarningActivity defaultWarningActivity) {
        this.activity = defaultWarningActivity;
    }
}
