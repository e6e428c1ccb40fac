package com.drarerix.emoticon.love.screen.desktop.folder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.TreeMap;

/**
 * The folder screen's titles, one tab a page, drawn in a row. The selected one is drawn whole and
 * underlined; a tap or a long press on a tab is told to the listener with its index.
 */
public class TextTabLayout extends View {
    public interface TabListener {
        void onTabClick(int index);

        void onTabLongPress(int index);
    }

    public static final class TabItem {
        public CharSequence label;

        TabItem(CharSequence label) {
            this.label = label;
        }
    }

    /** The tabs by index. */
    public static final class TabModel {
        public final Map<Integer, TabItem> tabs = new TreeMap<>();
    }

    public final TabModel tabModel = new TabModel();
    /** The page the pager shows, and how far it has moved on to the next one (0..1). */
    public int selectedPosition;
    public float selectionOffset;
    private TabListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final GestureDetector gestures;

    public TextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFFFFFF);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(2 * density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int index = tabAt(e.getX());
                if (listener != null && index >= 0) {
                    listener.onTabClick(index);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int index = tabAt(e.getX());
                if (listener != null && index >= 0) {
                    listener.onTabLongPress(index);
                }
            }
        });
    }

    public void setTextTabListener(TabListener listener) {
        this.listener = listener;
    }

    /** Puts (or renames) the tab at index. */
    public void addTab(int index, CharSequence label) {
        TabItem item = tabModel.tabs.get(index);
        if (item == null) {
            tabModel.tabs.put(index, new TabItem(label));
        } else {
            item.label = label;
        }
        invalidate();
    }

    public String getCurrentFolderTitle() {
        TabItem item = tabModel.tabs.get(selectedPosition);
        return item == null || item.label == null ? "" : item.label.toString();
    }

    private int tabAt(float x) {
        int count = tabModel.tabs.size();
        if (count == 0 || getWidth() == 0) {
            return -1;
        }
        return Math.min(count - 1, (int) (x / (getWidth() / (float) count)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textPaint.getTextSize() * 2.5f);
        setMeasuredDimension(resolveSize(height * 4, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = tabModel.tabs.size();
        if (count == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) count;
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        int i = 0;
        for (TabItem item : tabModel.tabs.values()) {
            textPaint.setAlpha(i == selectedPosition ? 255 : 150);
            CharSequence label = item.label == null ? "" : item.label;
            canvas.drawText(label, 0, label.length(), tabWidth * i + tabWidth / 2f, baseline, textPaint);
            i++;
        }
        float left = tabWidth * (selectedPosition + selectionOffset);
        canvas.drawLine(left, getHeight() - linePaint.getStrokeWidth(), left + tabWidth,
                getHeight() - linePaint.getStrokeWidth(), linePaint);
    }
}
