/*
 * Receives the messages that FlingTask and ScrollTask send from executor threads and acts on the
 * wheel on the handler's own thread. 1000 redraws the wheel, 2000 starts a smooth scroll after a
 * fling, and 3000 posts ItemSelectRunnable 200 ms later when a listener is set. Other codes are
 * ignored.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Message;

import com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview.WheelView;

/**
 * wheelView拨动之后回调方法 
 * 
 */
public final class WheelHandler extends Handler {
    final WheelView wheelView;

    /**
     * The no-argument Handler constructor ties the handler to the Looper of the thread that
     * creates it.
     */
    public WheelHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case MESSAGE_INVALIDATE:
                wheelView.invalidate();
                break;
            case MESSAGE_SCROLL_END:
                wheelView.smoothScroll(WheelView.ScrollState.FLING);
                break;
            case MESSAGE_ITEM_SELECTED:
                if (wheelView.onItemSelectedListener != null) {
                    wheelView.postDelayed(new ItemSelectRunnable(wheelView), 200L);
                }
                break;
        }
    }

    /**
     * 重画
     */
    private static final int MESSAGE_INVALIDATE = 1000;
    /**
     * 惯性滚动结束后，平滑滚动到指定位置
     */
    private static final int MESSAGE_SCROLL_END = 2000;
    /**
     * 滚动结束时，回调选中监听
     */
    private static final int MESSAGE_ITEM_SELECTED = 3000;
}
