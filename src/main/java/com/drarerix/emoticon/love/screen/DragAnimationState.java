package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;
import android.graphics.Rect;

import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

/**
 * The flight of a dragged picture onto a drop target's icon: from where it is to the rect to,
 * shrinking to the icon's size, in a time that grows with the distance.
 */
public class DragAnimationState {
    public final Rect from = new Rect();
    public final Rect to;
    public final float finalScale;
    private final int duration;

    public DragAnimationState(DragObject d, PointF fromPos, Rect to, DragLayer dragLayer) {
        this.to = to;
        dragLayer.getViewRect(d.dragView, from);
        finalScale = from.width() > 0 ? to.width() / (float) from.width() : 1f;
        float density = dragLayer.getResources().getDisplayMetrics().density;
        double distance = Math.hypot(to.left - from.left, to.top - from.top) / density;
        duration = (int) Math.max(150, Math.min(400, 150 + distance));
    }

    public int getDuration() {
        return duration;
    }
}
