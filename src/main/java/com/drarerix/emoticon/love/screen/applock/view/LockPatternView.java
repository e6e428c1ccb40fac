package com.drarerix.emoticon.love.screen.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.LockPatternVibrateRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern pad. The password is the touched cells in order, each as its index 0-8
 * ("0124" for the first row and the middle cell). State 2 shows success and 3 an error.
 */
public class LockPatternView extends View {

    public interface OnGestureFinishListener {
        void onGestureFinished(int choosenCount, String password);
    }

    public Vibrator vibrator;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> chosen = new ArrayList<>();
    private OnGestureFinishListener listener;
    private boolean pathHide;
    private int state;
    private int lineColor = Color.WHITE;
    private float touchX, touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        linePaint.setStrokeWidth(8f);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setGestureFinishListener(OnGestureFinishListener listener) {
        this.listener = listener;
    }

    public void setPathHide(boolean hide) {
        pathHide = hide;
        invalidate();
    }

    /**
     * 2 and 3 color the current path; any other state clears it.
     */
    public void setState(int state) {
        this.state = state;
        if (state != 2 && state != 3) {
            chosen.clear();
        }
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float cellX(int index) {
        return (index % 3 + 0.5f) * cellSize();
    }

    private float cellY(int index) {
        return (index / 3 + 0.5f) * cellSize();
    }

    private int hitCell(float x, float y) {
        float size = cellSize();
        if (size <= 0 || x < 0 || y < 0 || x >= size * 3 || y >= size * 3) {
            return -1;
        }
        int col = (int) (x / size);
        int row = (int) (y / size);
        float dx = x - cellX(row * 3 + col);
        float dy = y - cellY(row * 3 + col);
        // Only the inner part of each cell counts, so a diagonal stroke does not catch neighbours.
        return dx * dx + dy * dy <= size * size * 0.16f ? row * 3 + col : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                chosen.clear();
                state = 0;
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(hitCell(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                addCell(hitCell(touchX, touchY));
                StringBuilder password = new StringBuilder();
                for (int cell : chosen) {
                    password.append(cell);
                }
                if (listener != null) {
                    listener.onGestureFinished(chosen.size(), password.toString());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                chosen.clear();
                break;
        }
        invalidate();
        return true;
    }

    private void addCell(int cell) {
        if (cell >= 0 && !chosen.contains(cell)) {
            chosen.add(cell);
            post(new LockPatternVibrateRunnable(this));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cellSize() / 8f;
        int color = state == 3 ? Color.RED : state == 2 ? Color.GREEN : lineColor;
        for (int i = 0; i < 9; i++) {
            dotPaint.setColor(!pathHide && chosen.contains(i) ? color : lineColor);
            canvas.drawCircle(cellX(i), cellY(i), radius, dotPaint);
        }
        if (pathHide) {
            return;
        }
        linePaint.setColor(color);
        for (int i = 1; i < chosen.size(); i++) {
            canvas.drawLine(cellX(chosen.get(i - 1)), cellY(chosen.get(i - 1)),
                    cellX(chosen.get(i)), cellY(chosen.get(i)), linePaint);
        }
    }
}
