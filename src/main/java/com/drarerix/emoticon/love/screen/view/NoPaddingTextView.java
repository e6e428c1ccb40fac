/*
 * Draws the text with its own Paint and sizes the view to the glyphs' tight ink bounds, not to the
 * font's line metrics. prepareText() measures the current text into textBounds. onMeasure() uses
 * those bounds for the width and height, and onDraw() uses them to place the baseline, so no font
 * padding surrounds the glyphs. The paint's typeface comes from FontManager via a string resource,
 * not from the view's own typeface.
 */
package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.AppResources;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.R;

public class NoPaddingTextView extends TypefacedTextView {

    private final Paint paint = new Paint();
    private final Rect textBounds = new Rect();
    private float cachedTextSize;
    /**
     * Read from the first styleable attribute; when true, the measured height grows by another 3
     * px.
     */
    private boolean addExtraHeight;

    public NoPaddingTextView(Context context) {
        this(context, null, android.R.attr.textViewStyle);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NoPaddingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIncludeFontPadding(false);
        paint.setTypeface(FontManager.getTypeface(getResources().getString(R.string.chb)));
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.StyleableAttrs.NoPaddingTextView , defStyleAttr,0);
        this.addExtraHeight = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = prepareText();
        // textBounds.top is negative. For example, with top −20 and a measured height of 23, the
        // canvas moves down 1 px and the baseline lands at 21, so the ink top sits at 1 px.
        // Drawing at −left moves the left ink edge to x = 0.
        canvas.translate(0, (getMeasuredHeight() + textBounds.top) / 2);
        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, -textBounds.left, -textBounds.top, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        prepareText();
        // The height covers only the ink above the baseline plus 3 px, or 6 px with the extra
        // flag; descenders are not counted. The width is the ink width plus 1 px, whatever the
        // measure specs allow.
        int height = -textBounds.top + 3;
        if (addExtraHeight) {
            height += 3;
        }
        setMeasuredDimension(textBounds.width() + 1, height);
    }

    @Override
    public void setTextSize(float size) {
        // The pixel size the view derives from the value passed here is what the paint uses.
        // getTextSize() is used only while no size has been set.
        super.setTextSize(size);
        cachedTextSize = getTextSize();
    }

    private String prepareText() {
        String str = this.getText().toString();
        int strLength = str.length();
        // A cached size of 0 means setTextSize() has not run yet, so the view's current text size
        // is used.
        if (cachedTextSize == 0f) {
            cachedTextSize = getTextSize();
        }
        paint.setTextSize(cachedTextSize);
        paint.getTextBounds(str, 0, strLength, textBounds);
        if (strLength == 0) {
            // Empty text has no width.
            textBounds.right = textBounds.left;
        }
        return str;
    }
}
