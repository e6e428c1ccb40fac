/*
 * A Path whose float-based arcTo also works below Android 5.0: it copies the four edges into a
 * reused RectF and calls the RectF overload instead.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;

// 兼容性路径
public final class CompatPath extends Path {
    /**
     * Created only below API 21, so a non-null value means the RectF route must be taken.
     */
    private RectF bounds;

    public CompatPath() {
        // 安卓5.0以下兼容处理
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            bounds = new RectF();
        }
    }

    // 重写画弧方法
    @Override
    public final void arcTo(float left, float top, float right, float bottom, float startAngle, float sweepAngle, boolean forceMoveTo) {
        if (bounds != null) {
            bounds.set(left, top, right, bottom);
            arcTo(bounds, startAngle, sweepAngle, forceMoveTo);
        } else {
            super.arcTo(left, top, right, bottom, startAngle, sweepAngle, forceMoveTo);
        }
    }
}
