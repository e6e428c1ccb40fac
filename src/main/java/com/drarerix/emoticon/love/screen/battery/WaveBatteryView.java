package com.drarerix.emoticon.love.screen.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery picture of BatteryView: a battery outline filled up to the level, whose top is a
 * wave that the ripple animation moves. Red or green as BatteryView decides.
 */
public class WaveBatteryView extends View {

    public enum WaveColor {
        RED(0xFFFF4F3D), GREEN(0xFF57B34C);

        final int color;

        WaveColor(int color) {
            this.color = color;
        }
    }

    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF body = new RectF();
    private final Path wave = new Path();
    private WaveColor waveColor = WaveColor.GREEN;
    /** The level drawn now, 0 to 100. */
    private float shownLevel;
    private float phase;
    private boolean charging;

    public WaveBatteryView(Context context) {
        this(context, null);
    }

    public WaveBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        outlinePaint.setColor(Color.WHITE);
        wavePaint.setColor(waveColor.color);
    }

    public void setWaveColor(WaveColor color) {
        waveColor = color;
        wavePaint.setColor(color.color);
        invalidate();
    }

    /** Draws the given share of the level, as the level animation runs from 0 to 1. */
    public void setLevel(int level, float fraction) {
        shownLevel = level * fraction;
        invalidate();
    }

    public void setBatteryLevel(int level) {
        setLevel(level, 1f);
    }

    public void setChargingState(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    /** Moves the wave along by one ripple cycle's share, 0 to 1. */
    public void setRipple(float phase) {
        this.phase = phase;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = outlinePaint.getStrokeWidth();
        float capHeight = getHeight() * 0.06f;
        body.set(stroke, capHeight + stroke, getWidth() - stroke, getHeight() - stroke);
        float capWidth = body.width() * 0.3f;
        canvas.drawRect(body.centerX() - capWidth / 2, 0, body.centerX() + capWidth / 2, capHeight + stroke, outlinePaint);
        canvas.drawRoundRect(body, stroke * 2, stroke * 2, outlinePaint);

        float top = body.bottom - body.height() * Math.max(0f, Math.min(100f, shownLevel)) / 100f;
        // The wave is lower and calmer when not charging.
        float amplitude = shownLevel <= 0 ? 0 : body.height() * (charging ? 0.03f : 0.015f);
        wave.reset();
        wave.moveTo(body.left, body.bottom);
        for (float x = body.left; x <= body.right; x += 4f) {
            double angle = 2 * Math.PI * ((x - body.left) / body.width() + phase);
            wave.lineTo(x, top + (float) (amplitude * Math.sin(angle)));
        }
        wave.lineTo(body.right, body.bottom);
        wave.close();
        canvas.save();
        canvas.clipRect(body);
        canvas.drawPath(wave, wavePaint);
        canvas.restore();
    }
}
