package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the touch trail of a drag into an angular speed around the view's centre, in degrees per
 * millisecond: positive when the finger turns clockwise, negative when it turns counter-clockwise.
 */
public final class GyroTracker {
    /** How many of the latest points the speed is measured over. */
    private static final int WINDOW = 5;

    public final PointF center = new PointF();
    public final List<TouchPoint> points = new ArrayList<>();
    public float speed;

    public void update() {
        int size = points.size();
        if (size < 2) {
            speed = 0f;
            return;
        }
        TouchPoint first = points.get(Math.max(0, size - WINDOW));
        TouchPoint last = points.get(size - 1);
        long elapsed = last.time - first.time;
        if (elapsed <= 0) {
            return;
        }
        float angle = angleOf(last.point) - angleOf(first.point);
        // The shorter way round: a turn from 170 to -170 degrees is 20 degrees, not -340.
        if (angle > 180f) {
            angle -= 360f;
        } else if (angle < -180f) {
            angle += 360f;
        }
        speed = angle / elapsed;
    }

    private float angleOf(PointF p) {
        return (float) Math.toDegrees(Math.atan2(p.y - center.y, p.x - center.x));
    }

    /** A point of the touch trail and when it was touched. */
    public static final class TouchPoint {
        final PointF point;
        final long time;

        public TouchPoint(PointF point, long time) {
            this.point = point;
            this.time = time;
        }
    }
}
