package com.tormerio.inputmethod.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.drarerix.emoticon.love.screen.Key;
import com.drarerix.emoticon.love.screen.Keyboard;
import com.drarerix.emoticon.love.screen.KeyboardTheme;
import com.drarerix.emoticon.love.screen.TextRenderer;
import com.drarerix.emoticon.love.screen.ThemeManager;

/**
 * Draws a Keyboard in the current theme's colours and reports each key released over it to the
 * listener.
 */
public class MainKeyboardView extends View {
    public interface KeyboardActionListener {
        void onKeyPressed(int code, int x, int y, boolean isRepeat);
    }

    /** How labels are drawn: their share of the key height and their colour. */
    public static class KeyVisualAttributes {
        public float labelRatio = 0.4f;
        public int defaultTextColor = 0xff202124;
    }

    private final KeyVisualAttributes keyVisualAttributes = new KeyVisualAttributes();
    private Keyboard keyboard;
    private KeyboardActionListener listener;
    private Key pressedKey;
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF keyRect = new RectF();
    private boolean shifted;

    public MainKeyboardView(Context context) {
        this(context, null);
    }

    public MainKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboard(Keyboard keyboard) {
        this.keyboard = keyboard;
        requestLayout();
        invalidate();
    }

    public Keyboard getKeyboard() {
        return keyboard;
    }

    public KeyVisualAttributes getKeyVisualAttribute() {
        return keyVisualAttributes;
    }

    public void setKeyboardActionListener(KeyboardActionListener listener) {
        this.listener = listener;
    }

    public void setShifted(boolean shifted) {
        this.shifted = shifted;
        invalidate();
    }

    public boolean isShifted() {
        return shifted;
    }

    public void refreshKey(Key key) {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboard == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(keyboard.width, widthMeasureSpec), keyboard.height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (keyboard == null) {
            return;
        }
        KeyboardTheme theme = ThemeManager.getCurrentTheme();
        canvas.drawColor(theme.getBackgroundColor());
        float gap = getResources().getDisplayMetrics().density * 3;
        for (Key key : keyboard.keys) {
            keyRect.set(key.x + gap, key.y + gap, key.x + key.width - gap, key.y + key.height - gap);
            keyPaint.setColor(key.pressed ? 0xff9aa0a6 : key.isModifier() ? 0xffbdc1c6 : 0xffffffff);
            canvas.drawRoundRect(keyRect, gap, gap, keyPaint);
            String label = key.text;
            if (shifted && label.length() == 1 && Character.isLetter(label.charAt(0))) {
                key.text = label.toUpperCase();
            }
            textPaint.reset();
            canvas.translate(key.x, key.y);
            TextRenderer.drawText(theme, key, canvas, textPaint, key.isModifier() ? theme.funcKeyStyle
                    : key.pressed ? theme.textKeyPressedStyle : theme.textKeyStyle, keyboard.layoutInfo);
            canvas.translate(-key.x, -key.y);
            key.text = label;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyboard == null) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedKey = keyboard.getKeyAt(x, y);
                if (pressedKey != null) {
                    pressedKey.pressed = true;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedKey != null) {
                    Key key = pressedKey;
                    key.pressed = false;
                    pressedKey = null;
                    invalidate();
                    if (listener != null) {
                        listener.onKeyPressed(key.code, x, y, false);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pressedKey != null) {
                    pressedKey.pressed = false;
                    pressedKey = null;
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
