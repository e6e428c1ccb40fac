package com.drarerix.emoticon.love.screen.desktop;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.BaseRecyclerView;

/**
 * The thumb at the side of a long list: it shows where the list is, and dragging it scrolls the
 * list to the same fraction, with the section found there shown in a label beside it.
 */
public class DefaultFastScroller {
    /** A view that stands out while the fast scroller points at it. */
    public interface FastScrollFocusable {
        void setFastScrollFocused(boolean focused);
    }

    protected final BaseRecyclerView recyclerView;
    protected final Resources res;
    private final Point thumbPosition = new Point(-1, -1);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int thumbWidth;
    private int thumbHeight;
    private boolean visible = true;
    private boolean dragging;
    private float thumbY;
    private int touchOffsetY;
    private TextView labelText;
    private ImageView labelIcon;

    public DefaultFastScroller(BaseRecyclerView recyclerView, Resources res) {
        this.recyclerView = recyclerView;
        this.res = res;
    }

    /** Sizes the thumb for the screen's density. */
    public void init() {
        float density = res.getDisplayMetrics().density;
        thumbWidth = Math.round(4 * density);
        thumbHeight = Math.round(48 * density);
        thumbPaint.setColor(0xB3FFFFFF);
    }

    /** The views that show the section under the thumb while it is dragged. */
    public void bindLabels(TextView text, ImageView icon) {
        labelText = text;
        labelIcon = icon;
        showLabel(null);
    }

    public void show() {
        visible = true;
        recyclerView.invalidate();
    }

    public void hide() {
        visible = false;
        recyclerView.invalidate();
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isDragging() {
        return dragging;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    /** Where the thumb's top is, while it is dragged. */
    public float getThumbY() {
        return thumbY;
    }

    public Point getThumbPosition() {
        return thumbPosition;
    }

    /** Puts the thumb's top left corner at (x, y); (-1, -1) takes it away. */
    public void setThumbPosition(int x, int y) {
        thumbPosition.set(x, y);
        recyclerView.invalidate();
    }

    /** The thumb has caught up with the list: it follows the list exactly from now on. */
    public void snapToEnd() {
        thumbY = thumbPosition.y;
    }

    public void draw(Canvas canvas) {
        if (!visible || thumbPosition.x < 0 || thumbPosition.y < 0) {
            return;
        }
        Rect bounds = recyclerView.scrollBarBounds;
        float top = bounds.top + thumbPosition.y;
        canvas.drawRect(thumbPosition.x, top, thumbPosition.x + thumbWidth, top + thumbHeight, thumbPaint);
    }

    /** True when the touch (in the list's coordinates) took or moves the thumb. */
    public boolean handleTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isNearThumb(x, y)) {
                    dragging = true;
                    touchOffsetY = y - recyclerView.scrollBarBounds.top - thumbPosition.y;
                    thumbY = thumbPosition.y;
                }
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int travel = recyclerView.getAvailableScrollBarHeight();
                    thumbY = Math.max(0, Math.min(travel, y - recyclerView.scrollBarBounds.top - touchOffsetY));
                    String section = recyclerView.scrollToFraction(travel <= 0 ? 0 : thumbY / travel);
                    showLabel(section);
                    setThumbPosition(thumbPosition.x, (int) thumbY);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = dragging;
                dragging = false;
                showLabel(null);
                return was;
            default:
                return dragging;
        }
    }

    private boolean isNearThumb(int x, int y) {
        if (!visible || thumbPosition.x < 0) {
            return false;
        }
        int slop = thumbWidth * 4;
        int top = recyclerView.scrollBarBounds.top + thumbPosition.y;
        return x >= thumbPosition.x - slop && x <= thumbPosition.x + thumbWidth + slop
                && y >= top && y <= top + thumbHeight;
    }

    private void showLabel(String section) {
        if (labelText != null) {
            labelText.setText(section);
            labelText.setVisibility(section == null || section.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
        if (labelIcon != null) {
            labelIcon.setVisibility(View.INVISIBLE);
        }
    }
}
