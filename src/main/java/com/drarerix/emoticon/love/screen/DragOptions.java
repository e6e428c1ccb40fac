package com.drarerix.emoticon.love.screen;

/** How a drag starts: from a long press, with the dragged picture at the view's own place. */
public class DragOptions {
    /** Whether the drag was started by a long press (as opposed to the keyboard). */
    public boolean isLongPress = true;
}
