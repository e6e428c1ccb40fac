package com.drarerix.emoticon.love.screen.game.luckydraw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scratch card's cover. Strokes (fed by LuckyDrawLayout) wipe the cover away; once the wiped
 * share reaches maxPercent the whole cover goes and the listener hears onScratchComplete.
 */
public class ScratchView extends View {

    public interface ScratchEventListener {
        void onScratchFinished();

        void onScratchComplete();
    }

    public boolean revealed;
    public boolean scratching;
    public boolean scratchEnabled = true;
    public boolean firstScratch = true;
    public boolean drawing;
    public int remainPercent = 100;
    public ScratchEventListener eraseStatusListener;

    private int maxPercent = 60;
    private int watermarkResId;
    private Bitmap cover;
    private Canvas coverCanvas;
    private final Path stroke = new Path();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private float lastX;
    private float lastY;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(40 * getResources().getDisplayMetrics().density);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setWatermark(int resId) {
        this.watermarkResId = resId;
        if (getWidth() > 0) {
            resetBitmap(getWidth(), getHeight());
        }
    }

    public void setMaxPercent(int percent) {
        this.maxPercent = percent;
    }

    public void setEraseStatusListener(ScratchEventListener listener) {
        this.eraseStatusListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBitmap(w, h);
    }

    /**
     * Paints a fresh cover: grey, with the watermark in the middle.
     */
    public void resetBitmap(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        cover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(Color.rgb(0xB0, 0xB0, 0xB0));
        if (watermarkResId != 0) {
            Bitmap mark = BitmapFactory.decodeResource(getResources(), watermarkResId);
            if (mark != null) {
                int left = (width - mark.getWidth()) / 2;
                int top = (height - mark.getHeight()) / 2;
                coverCanvas.drawBitmap(mark, null, new Rect(left, top, left + mark.getWidth(), top + mark.getHeight()), bitmapPaint);
            }
        }
    }

    public void onReset() {
        firstScratch = true;
        drawing = false;
        stroke.reset();
    }

    public void startStroke(float x, float y) {
        if (!scratchEnabled || revealed) {
            return;
        }
        scratching = true;
        stroke.reset();
        stroke.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    public void moveStroke(float x, float y) {
        if (!scratchEnabled || revealed || coverCanvas == null) {
            return;
        }
        stroke.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
        coverCanvas.drawPath(stroke, erasePaint);
        invalidate();
    }

    /**
     * Counts what is left of the cover; past the limit the cover is gone and the card revealed.
     */
    public void endStroke() {
        scratching = false;
        if (cover == null || revealed) {
            return;
        }
        remainPercent = remaining();
        if (100 - remainPercent >= maxPercent) {
            revealed = true;
            scratchEnabled = false;
            cover.eraseColor(Color.TRANSPARENT);
            invalidate();
            remainPercent = 0;
            if (eraseStatusListener != null) {
                eraseStatusListener.onScratchComplete();
            }
        }
    }

    private int remaining() {
        int w = cover.getWidth();
        int h = cover.getHeight();
        int step = Math.max(1, Math.min(w, h) / 40);
        int total = 0;
        int left = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                total++;
                if (Color.alpha(cover.getPixel(x, y)) != 0) {
                    left++;
                }
            }
        }
        return total == 0 ? 0 : left * 100 / total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, bitmapPaint);
        }
    }
}
