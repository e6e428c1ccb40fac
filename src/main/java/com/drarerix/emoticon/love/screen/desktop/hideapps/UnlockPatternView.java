package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws an unlock pattern. The pattern is the string of the
 * touched dots' numbers (1 to 9) in order. Without a password to verify, a finished pattern is
 * handed on as a new one; with one, the view reports whether the two match.
 */
public class UnlockPatternView extends View {
    public interface PatternResultListener {
        void onPatternComplete(String pattern);

        void onPatternVerified(boolean correct);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> cells = new ArrayList<>();
    private PatternResultListener resultListener;
    private String passwordToVerify;
    private float touchX;
    private float touchY;

    public UnlockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setResultListener(PatternResultListener listener) {
        resultListener = listener;
    }

    /** The stored pattern the next one drawn is checked against; null to record a new one. */
    public void setPasswordToVerify(String password) {
        passwordToVerify = password;
    }

    /** Shakes the given view to tell of a wrong or empty pattern. */
    public static void animateError(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 12, -12, 0).setDuration(400).start();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int cell) {
        return (cell % 3 + 0.5f) * cellSize();
    }

    private float centerY(int cell) {
        return (cell / 3 + 0.5f) * cellSize();
    }

    /** The dot under (x, y), within a third of a cell from its centre, or -1. */
    private int cellAt(float x, float y) {
        float size = cellSize();
        if (size <= 0) {
            return -1;
        }
        int col = (int) (x / size);
        int row = (int) (y / size);
        if (col < 0 || col > 2 || row < 0 || row > 2) {
            return -1;
        }
        int cell = row * 3 + col;
        float dx = x - centerX(cell);
        float dy = y - centerY(cell);
        return dx * dx + dy * dy <= size * size / 9f ? cell : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cells.clear();
                addCell();
                break;
            case MotionEvent.ACTION_MOVE:
                addCell();
                break;
            case MotionEvent.ACTION_UP:
                addCell();
                finishPattern();
                break;
            case MotionEvent.ACTION_CANCEL:
                cells.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addCell() {
        int cell = cellAt(touchX, touchY);
        if (cell >= 0 && !cells.contains(cell)) {
            cells.add(cell);
        }
    }

    private void finishPattern() {
        StringBuilder pattern = new StringBuilder();
        for (int cell : cells) {
            pattern.append(cell + 1);
        }
        cells.clear();
        if (resultListener == null) {
            return;
        }
        if (passwordToVerify == null) {
            resultListener.onPatternComplete(pattern.toString());
        } else {
            resultListener.onPatternVerified(passwordToVerify.contentEquals(pattern));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = cellSize() / 10f;
        for (int cell = 0; cell < 9; cell++) {
            canvas.drawCircle(centerX(cell), centerY(cell), radius, dotPaint);
        }
        for (int i = 1; i < cells.size(); i++) {
            canvas.drawLine(centerX(cells.get(i - 1)), centerY(cells.get(i - 1)),
                    centerX(cells.get(i)), centerY(cells.get(i)), linePaint);
        }
    }
}
