package com.drarerix.emoticon.love.screen.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Four dots that fill as digits are typed. The fourth digit hands the PIN to the listener.
 * State 2 shows success and 3 an error until the next reset or digit.
 */
public class PINIndicatorView extends View {
    private static final int PIN_LENGTH = 4;

    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    private final StringBuilder digits = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPINFinishedListener listener;
    private int state;

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPINFinishedListener(OnPINFinishedListener listener) {
        this.listener = listener;
    }

    public void append(int digit) {
        // A digit typed after a refused PIN starts a new one.
        if (state == 3) {
            digits.setLength(0);
        }
        if (digits.length() >= PIN_LENGTH) {
            return;
        }
        state = 0;
        digits.append(digit);
        invalidate();
        if (digits.length() == PIN_LENGTH && listener != null) {
            listener.onPINFinished(digits.toString());
        }
    }

    public void removeLast() {
        if (digits.length() > 0) {
            digits.deleteCharAt(digits.length() - 1);
            state = 0;
            invalidate();
        }
    }

    public void reset() {
        digits.setLength(0);
        state = 0;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) PIN_LENGTH;
        float radius = Math.min(step, getHeight()) / 6f;
        for (int i = 0; i < PIN_LENGTH; i++) {
            boolean filled = i < digits.length();
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(3f);
            paint.setColor(state == 3 ? Color.RED : state == 2 ? Color.GREEN : Color.WHITE);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
