package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The layer over the window content that marks where a key was pressed, while it is enabled.
 */
public class ParticleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int x = -1;
    private int y = -1;

    public ParticleView(Context context) {
        super(context);
        paint.setColor(0x80ffffff);
    }

    public View getView() {
        return this;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isEnabled() && x >= 0) {
            canvas.drawCircle(x, y, 12 * getResources().getDisplayMetrics().density, paint);
        }
    }
}
