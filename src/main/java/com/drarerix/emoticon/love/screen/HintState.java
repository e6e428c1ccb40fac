package com.drarerix.emoticon.love.screen;

import android.graphics.Paint;
import android.graphics.Rect;

/** The hint line over a contacts list: its text, the paint it is drawn with and its measured bounds. */
public final class HintState {
    public String text;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Rect bounds = new Rect();

    HintState(float textSize, int color) {
        paint.setTextSize(textSize);
        paint.setColor(color);
    }
}
