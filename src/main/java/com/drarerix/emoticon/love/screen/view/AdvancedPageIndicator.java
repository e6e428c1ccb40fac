package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.IndicatorStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of page marks, dots or bars, centred; the current page's mark is bright and the highlight
 * follows a scroll between two pages.
 */
public class AdvancedPageIndicator extends View {
    private final List<IndicatorStyle.PageItem> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int index;
    private float offset;

    public AdvancedPageIndicator(Context context) {
        this(context, null);
    }

    public AdvancedPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The height the indicator takes when nothing asks for more. */
    public int getDefaultHeight() {
        return (int) (12 * density);
    }

    /** One mark a page, in the given styles. */
    public void setIndicators(List<IndicatorStyle.PageItem> pageItems) {
        items.clear();
        items.addAll(pageItems);
        index = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    /** Every mark takes the given style. */
    public void setStyle(IndicatorStyle.PageItem style, boolean animate) {
        for (int i = 0; i < items.size(); i++) {
            items.set(i, style);
        }
        invalidate();
    }

    public void setIndex(int index) {
        setProgress(index, 0f);
    }

    /** The pages are scrolled from position towards the next one by offset (0 to 1). */
    public void setProgress(int position, float offset) {
        this.index = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (12 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        float step = 14 * density;
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float light = i == index ? 1f - offset : i == index + 1 ? offset : 0f;
            paint.setColor(((int) (0x66 + 0x99 * light) << 24) | 0xFFFFFF);
            float cx = left + step * i;
            if (items.get(i) == IndicatorStyle.PageItem.RECT) {
                canvas.drawRect(cx - 5 * density, cy - 1.5f * density, cx + 5 * density, cy + 1.5f * density, paint);
            } else {
                canvas.drawCircle(cx, cy, 3 * density, paint);
            }
        }
    }
}
