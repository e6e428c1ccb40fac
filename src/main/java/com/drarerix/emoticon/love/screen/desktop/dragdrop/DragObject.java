package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.view.View;

import com.drarerix.emoticon.love.screen.DragSource;

/**
 * One drag in progress: what is dragged, from where, and where the finger is.
 */
public class DragObject {
    public DragSource dragSource;
    public Object dragInfo;
    /** The floating copy that follows the finger. */
    public View dragView;
    /** The view the drag started from. */
    public View originalView;
    public boolean accepted;
    public int x;
    public int y;
}
