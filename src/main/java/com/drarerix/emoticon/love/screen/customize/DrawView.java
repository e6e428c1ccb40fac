package com.drarerix.emoticon.love.screen.customize;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.WallpaperDrawer;

/**
 * Shows the frames that its WallpaperDrawer renders.
 */
public class DrawView extends View {
    private WallpaperDrawer drawer;

    public DrawView(Context context) {
        super(context);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawer(WallpaperDrawer drawer) {
        this.drawer = drawer;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawer != null) {
            drawer.draw(canvas);
        }
    }
}
