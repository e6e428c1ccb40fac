package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.view.View;

import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.DragView;

/**
 * One drag in progress: what is dragged, from where, and where the finger is.
 */
public class DragObject {
    public DragSource dragSource;
    public Object dragInfo;
    /** The floating copy that follows the finger. */
    public DragView dragView;
    /** The view the drag started from. */
    public View originalView;
    public boolean accepted;
    /** The finger, in the drag layer's coordinates. */
    public int dragX;
    public int dragY;
    /** Where the finger held the dragged view, from its top left corner. */
    public int dragOffsetX;
    public int dragOffsetY;
    /** True when the drag ended without a drop. */
    public boolean isCancelled;
    public boolean shouldAnimate = true;
    public boolean deferDragViewCleanup;

    /** Puts the finger's point (drag layer coordinates) into out. */
    public float[] mapPoint(float[] out) {
        out[0] = dragX;
        out[1] = dragY;
        return out;
    }
}
