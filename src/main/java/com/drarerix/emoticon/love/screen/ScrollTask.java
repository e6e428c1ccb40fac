/*
 * Moves a wheel through a given distance a little at a time. Each run advances totalScrollY by a
 * tenth of what remains, at least one unit, and sends 1000 to redraw. It cancels its own schedule
 * and sends 3000 once one unit or less is left. On a non-looping wheel it does the same, after
 * undoing the step, when a step reaches either end.
 */
package com.drarerix.emoticon.love.screen;

import com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView;

import java.util.TimerTask;

/**
 * 滚动任务
 */
public final class ScrollTask extends TimerTask {

    final WheelView wheelView;

    int  distance;
    public ScrollTask(WheelView wheelView, int dy) {
        this.wheelView = wheelView;
        this.initialDistance = dy;
        this.distance = Integer.MAX_VALUE;
        this.stepSize = 0;
    }

    /**
     * 初始距离
     */
    int  initialDistance;
    /**
     * 每次滚动的步长
     */
    int stepSize;

    /**
     * 运行 任务
     */
    @Override
    public final void run() {
        // Integer.MAX_VALUE marks the first run, which loads the distance given to the
        // constructor.
        if (distance == Integer.MAX_VALUE) {
            distance = initialDistance;
        }
        // Example: 50 gives a step of 5, then 45 gives 4 (4.5 truncated), and so on. Once the
        // tenth truncates to 0, the step becomes 1 or -1 so the distance still shrinks.
        stepSize = (int) (distance * 0.1f);
        if (stepSize == 0) {
            if (distance < 0) {
                stepSize = -1;
            } else {
                stepSize = 1;
            }
        }
        if (Math.abs(distance) <= 1) {
            wheelView.cancelFuture();
            wheelView.handler.sendEmptyMessage(MESSAGE_ITEM_SELECTED);
        } else {
            wheelView.totalScrollY += stepSize;
            //不循环
            if (!wheelView.isLoop) {
                float itemHeight = wheelView.itemHeight;
                float top = (-wheelView.initPosition) * itemHeight,
                        bottom = (wheelView.getItemsCount() - 1 - wheelView.initPosition) * itemHeight;
                if (wheelView.totalScrollY <= top || wheelView.totalScrollY >= bottom) {
                    wheelView.totalScrollY -= stepSize;
                    wheelView.cancelFuture();
                    wheelView.handler.sendEmptyMessage(MESSAGE_ITEM_SELECTED);
                    return;
                }
            }
            wheelView.handler.sendEmptyMessage(MESSAGE_INVALIDATE);
            distance -= stepSize;
        }
    }

    /**
     * 滚动结束，回调选中监听
     */
    private static final int MESSAGE_ITEM_SELECTED = 3000;
    /**
     * 重画
     */
    private static final int MESSAGE_INVALIDATE = 1000;
}
