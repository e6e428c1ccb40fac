/*
 * Grid cell layout for the all-apps drawer. It passes cell-size changes to a shared layout helper.
 * Once it is given a nonzero section-break position, it draws a 1 dp line at that row after its
 * normal drawing.
 */
package com.drarerix.emoticon.love.screen.desktop.allapps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.LayoutUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;

public class AllAppsCellLayout extends CellLayout {

    private int sectionBreakPosition;

    public AllAppsCellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onCellSizeChanged(int cellWidth, int cellHeight) {
        LayoutUtils.updateCellSize(cellWidth, cellHeight);
    }

    public void setSectionBreakPosition(int position) {
        sectionBreakPosition = position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero means no break, so no line is drawn for a break at position zero.
        if (sectionBreakPosition != 0) {
            int topX = 0;
            int[] point = new int[2];
            cellToPoint(topX, sectionBreakPosition, point);

            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.tp));
            paint.setStrokeWidth(DisplayUtils2.dpToPx(1f));

            // The line runs symmetrically from the cell's x to the width minus that x. For
            // example, x 16 on a 400 px view gives a line from 16 to 384.
            canvas.drawLine(point[0], point[1], getWidth() - point[0], point[1], paint);
        }
    }
}
