/*
 * Runnable that fades the activity's animatedView out over 320 ms, a little faster than the 360 ms
 * fade-in; only alpha changes, so the view stays VISIBLE and keeps its layout space.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.dialog.SetAsDefaultWarningActivity;

public final class DefaultWarningFadeOutRunnable implements Runnable {
    private final SetAsDefaultWarningActivity activity;

    /**
     * 当执行时，将动画视图的透明度动画到 0.0F，实现淡出效果
     */
    @Override
    public final void run() {
        this.activity.animatedView.animate().alpha(0.0f).setDuration(320).start();
    }

    /**
     * 构造一个 DefaultWarningFadeOutRunnable 实例
     *
     * @param defaultWarningActivity SetAsDefaultWarningActivity 实例，该对象的 animatedView 属性将在 run 方法中淡出
     */
    public DefaultWarningFadeOutRunnable(SetAsDefaultWarningActivity defaultWarningActivity) {
        this.activity = defaultWarningActivity;
    }
}
