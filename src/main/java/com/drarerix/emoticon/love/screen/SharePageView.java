package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One page of share targets: its children in a grid of lineNum rows and columnNum columns, each
 * cell an equal share of the page.
 */
public class SharePageView extends ViewGroup {

    private int lineNum = 1;
    private int columnNum = 1;

    public SharePageView(Context context) {
        super(context);
    }

    public void setLineNum(int lines) {
        this.lineNum = Math.max(1, lines);
        requestLayout();
    }

    public void setColumnNum(int columns) {
        this.columnNum = Math.max(1, columns);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellW = width / columnNum;
        int cellH = height / lineNum;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellW, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellH, MeasureSpec.AT_MOST));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellW = (r - l) / columnNum;
        int cellH = (b - t) / lineNum;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = (i % columnNum) * cellW;
            int top = (i / columnNum) * cellH;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
