package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that draws a Keyboard key by key: each visible key gets its background, then its label.
 * Subclasses choose how a key's background is drawn and which keys show.
 */
public abstract class BaseKeyboardView extends View {
    /** The colours of the key preview that rises over a pressed key. */
    public static class PreviewStyle {
        public int backgroundColor;
    }

    protected final PreviewStyle previewStyle = new PreviewStyle();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Keyboard keyboard;
    private int verticalCorrection;
    private int languageOnSpacePaddingRight;
    private int languageOnSpacePaddingTop;

    public BaseKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = DisplayUtils.getDensity();
        languageOnSpacePaddingRight = (int) (6 * density);
        languageOnSpacePaddingTop = (int) (2 * density);
    }

    public abstract String getViewStyleName();

    public abstract KeyboardTheme getCurrentTheme();

    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public int getVerticalCorrection() {
        return verticalCorrection;
    }

    public int getLanguageOnSpacePaddingRight() {
        return languageOnSpacePaddingRight;
    }

    public int getLanguageOnSpacePaddingTop() {
        return languageOnSpacePaddingTop;
    }

    public void refreshKey(Key key) {
        if (key != null) {
            int x = key.x + getPaddingLeft();
            int y = key.y + getPaddingTop();
            invalidate(x, y, x + key.width, y + key.height);
        }
    }

    public void setKeyBackground(Key key, Drawable background) {
        key.setBackground(background);
    }

    public boolean isKeyVisible(Key key) {
        return true;
    }

    /** Draws the key's background drawable, at the key's origin. */
    public void drawKey(Key key, Canvas canvas) {
        Drawable background = key.getBackground();
        if (background != null) {
            background.setBounds(0, 0, key.getDrawWidth(), key.height);
            background.draw(canvas);
        }
    }

    /** Draws the key's text in the theme's style for the key: function, pressed or text key. */
    public void drawKeyLabel(Key key, Canvas canvas, Paint paint, DrawParams params) {
        if (key.text == null) {
            return;
        }
        KeyboardTheme theme = getCurrentTheme();
        TextRenderer.drawText(theme, key, canvas, paint, key.isModifier() ? theme.funcKeyStyle
                : key.pressed ? theme.textKeyPressedStyle : theme.textKeyStyle, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(keyboard.width, widthMeasureSpec),
                keyboard.height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (keyboard == null) {
            return;
        }
        for (Key key : keyboard.keys) {
            if (!isKeyVisible(key)) {
                continue;
            }
            int x = key.x + getPaddingLeft();
            int y = key.y + getPaddingTop();
            canvas.translate(x, y);
            drawKey(key, canvas);
            DrawParams params = keyboard.layoutInfo;
            if (params.keyHeight != key.height) {
                params.keyHeight = key.height;
                params.labelSize = (int) (key.height * 0.4f);
            }
            labelPaint.reset();
            drawKeyLabel(key, canvas, labelPaint, params);
            canvas.translate(-x, -y);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /** Lets go of the keyboard and the key backgrounds it holds. */
    public void release() {
        if (keyboard != null) {
            for (Key key : keyboard.keys) {
                key.setBackground(null);
            }
        }
    }
}
