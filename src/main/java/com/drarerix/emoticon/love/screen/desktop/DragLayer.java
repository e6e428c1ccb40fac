package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.DragController;

/**
 * The launcher's root view. While a drag runs it hands every touch to the drag controller.
 */
public class DragLayer extends FrameLayout {
    private DragController dragController;

    public DragLayer(Context context) {
        super(context);
    }

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController controller) {
        this.dragController = controller;
    }

    /** The rect of a descendant view in this layer's coordinates. */
    public void getDescendantRect(View descendant, Rect rect) {
        rect.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRectToMyCoords(descendant, rect);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (dragController != null && dragController.isDragging()) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragController != null && dragController.isDragging()) {
            return dragController.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
