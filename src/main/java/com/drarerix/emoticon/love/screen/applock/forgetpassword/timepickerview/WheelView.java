package com.drarerix.emoticon.love.screen.applock.forgetpassword.timepickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.OnItemSelectedListener;
import com.drarerix.emoticon.love.screen.ScrollTask;
import com.drarerix.emoticon.love.screen.WheelAdapter;
import com.drarerix.emoticon.love.screen.WheelGestureListener;
import com.drarerix.emoticon.love.screen.WheelHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of values that scrolls vertically. The item at the middle row is the current one.
 * totalScrollY is the scroll in pixels from initPosition; the scroll and fling tasks move it on an
 * executor and tell handler to redraw (1000), to settle on an item (2000) and that an item was
 * selected (3000).
 */
public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;

    public enum ScrollState {
        CLICK, FLING, DAGGLE
    }

    public final Handler handler = new WheelHandler(this);
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public OnItemSelectedListener onItemSelectedListener;
    public int totalScrollY;
    public boolean isLoop;
    public float itemHeight;
    public int initPosition;
    private WheelAdapter adapter;
    private String label;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public final void setAdapter(WheelAdapter adapter, boolean loop) {
        this.adapter = adapter;
        this.isLoop = loop;
        totalScrollY = 0;
        initPosition = Math.max(0, Math.min(initPosition, getItemsCount() - 1));
        invalidate();
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2f;
        requestLayout();
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    public final void setCurrentItem(int index) {
        cancelFuture();
        initPosition = Math.max(0, Math.min(index, getItemsCount() - 1));
        totalScrollY = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public final void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /**
     * Settles the wheel so that an item sits exactly in the middle row.
     */
    public final void smoothScroll(ScrollState state) {
        cancelFuture();
        // A settle message that arrives after the view left its window finds the executor shut down.
        if (executor.isShutdown()) {
            return;
        }
        int offset = (int) (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
        int distance = offset > itemHeight / 2f ? (int) (itemHeight - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new ScrollTask(this, distance), 0L, 10L, TimeUnit.MILLISECONDS);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            default:
                if (!fling) {
                    smoothScroll(ScrollState.DAGGLE);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2f;
        float shift = totalScrollY % itemHeight;
        int first = initPosition + (int) (totalScrollY / itemHeight);
        for (int row = -VISIBLE_ROWS / 2 - 1; row <= VISIBLE_ROWS / 2 + 1; row++) {
            int index = first + row;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * itemHeight - shift;
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(center ? Color.BLACK : Color.GRAY);
            String text = String.valueOf(adapter.getItem(index));
            if (center && label != null) {
                text += label;
            }
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelFuture();
        executor.shutdownNow();
    }
}
