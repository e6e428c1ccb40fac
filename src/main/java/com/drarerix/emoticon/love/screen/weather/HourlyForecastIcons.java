/*
 * Draws the hourly condition row: a horizontal line near the bottom, plus a condition icon and an
 * HH:00 label for each HourlyForecast in items. A marker bitmap sits on the line under the first
 * item and small filled dots under the rest. Slots are 55dp wide and items are centred as in
 * HourlyForecastCurve, mirrored in RTL. Each item's icon is chosen from its condition and whether
 * its hour counts as night under iconType, and each decoded icon bitmap is cached by resource id
 * for later frames.
 */
package com.drarerix.emoticon.love.screen.weather;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.DensityUtil;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.HourlyForecast;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SunCycle;
import com.drarerix.emoticon.love.screen.WeatherCodes;
import com.drarerix.emoticon.love.screen.WeatherFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HourlyForecastIcons extends View {
    /**
     * Decoded icons keyed by drawable id; entries are added on first use and never removed.
     */
    private SparseArray<Bitmap> bitmapCache = new SparseArray();
    private Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private RectF bounds = new RectF();
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Longest piece of the horizontal line, set to the shorter screen side.
     */
    private float dashLength;
    List<HourlyForecast> items = new ArrayList();
    private Bitmap markerBitmap;
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Passed to WeatherFormatter.isNight with each item's hour to choose day or night icons.
     */
    SunCycle.Times iconType;
    private boolean rtl;
    private RectF iconBounds = new RectF();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HourlyForecastIcons(Context context) {
        this(context, null);
    }

    public HourlyForecastIcons(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.rtl = DensityUtil.isRtl();
            this.textPaint.setTextSize((float) DensityUtil.dpToPx(12.0f));
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setColor(ContextCompat.getColor(getContext(), R.color.st));
            this.textPaint.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_REGULAR));
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(ContextCompat.getColor(getContext(), R.color.sq));
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.fillPaint.setColor(ContextCompat.getColor(getContext(), R.color.sq));
            // The cast requires the view to be created with an Activity context.
            Point size = BitmapUtils.getScreenSize((Activity) getContext());
            this.dashLength = (float) Math.min(size.x, size.y);
            this.markerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.aoh);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is 55dp per item, matching HourlyForecastCurve, so both rows line up for the same
        // count.
        setMeasuredDimension(DensityUtil.dpToPx(55.0f) * this.items.size(), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half a slot; item i is centred at (2i+1)*step, e.g. width 330 with 3 items gives centres
        // at 55, 165 and 275.
        float step = this.bounds.width() / ((float) (this.items.size() * 2));
        // Vertical layout from the bottom up: the line sits 10dp above the bottom, the label
        // baseline 16dp above the line, and the icons run from 6dp below the top to 18dp above the
        // label baseline. Example: a height of 100dp puts the line at 90dp, the labels at 74dp and
        // the icons between 6dp and 56dp.
        float acrossLineTop = ((float) getHeight()) - ((float) DensityUtil.dpToPx(10.0f));
        float textVerticalOffset = acrossLineTop - ((float) DensityUtil.dpToPx(16.0f));
        float smallDotBitmapWidth = (float) DensityUtil.dpToPx(2.5f);
        float iconsTop = (float) DensityUtil.dpToPx(6.0f);
        float iconsBottom = (textVerticalOffset - ((float) DensityUtil.dpToPx(12.0f))) - ((float) DensityUtil.dpToPx(6.0f));
        float dashStart = 0.0f;
        float width = (float) getWidth();
        // The line is drawn in pieces no longer than the screen's shorter side
        while (true) {
            // Each pass draws one piece of at most dashLength, and the half-pixel tolerance ends
            // the loop once the end reaches the width. Example: width 2500 with dashLength 1080
            // draws 0-1080, 1080-2160 and 2160-2500; a zero width draws one empty piece and stops.
            float dashEnd = Math.min(this.dashLength + dashStart, width);
            drawDash(canvas, dashStart, acrossLineTop, dashEnd);
            if (!(dashEnd < width - 0.5f)) {
                break;
            }
            dashStart = dashEnd;
        }
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            HourlyForecast item = this.items.get(i);
            WeatherCodes.WeatherCondition weatherCondition = item.getCondition();
            int hour = item.getHour();
            int resId = WeatherFormatter.iconRes(weatherCondition, WeatherFormatter.isNight(this.iconType, hour, 0));
            Bitmap bitmap = this.bitmapCache.get(resId);
            // Decoding happens only on a cache miss, so each icon resource is decoded once per
            // view.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId);
                this.bitmapCache.put(resId, bitmap);
            }
            // Half the icon width: the icon fills the band from iconsTop to iconsBottom and keeps
            // the bitmap's aspect ratio. Example: a 100x80 bitmap in a 40px band gives 25, so the
            // icon is 50px wide.
            float iconHorMargin = (((float) bitmap.getWidth()) * (iconsBottom - iconsTop)) / (2.0f * ((float) bitmap.getHeight()));
            float iconPos;
            if (this.rtl) {
                iconPos = this.bounds.right - ((float) ((i * 2) + 1)) * step;
            } else {
                iconPos = this.bounds.left + ((float) ((i * 2) + 1)) * step;
            }
            this.iconBounds.set(iconPos - iconHorMargin, iconsTop, iconHorMargin + iconPos, iconsBottom);
            canvas.drawBitmap(bitmap, null, this.iconBounds, this.bitmapPaint);
            // The first item gets the marker and the line colour for its label; every other item
            // gets a dot and the default label colour, which is reset on each pass because
            // textPaint is shared.
            if (i == 0) {
                canvas.drawBitmap(this.markerBitmap, iconPos - (((float) this.markerBitmap.getWidth()) * 0.5f), acrossLineTop - (((float) this.markerBitmap.getHeight()) * 0.5f), this.bitmapPaint);
                this.textPaint.setColor(ContextCompat.getColor(getContext(), R.color.sq));
            } else {
                canvas.drawCircle(iconPos, acrossLineTop, smallDotBitmapWidth, this.fillPaint);
                this.textPaint.setColor(ContextCompat.getColor(getContext(), R.color.st));
            }
            // The hour is zero-padded using the default locale, e.g. 7 becomes 07:00.
            canvas.drawText(String.format(Locale.getDefault(), "%02d:00", new Object[]{Integer.valueOf(item.getHour())}), iconPos, textVerticalOffset, this.textPaint);
        }
    }

    private void drawDash(Canvas canvas, float start, float y, float end) {
        canvas.drawLine(start, y, end, y, this.strokePaint);
    }
}
