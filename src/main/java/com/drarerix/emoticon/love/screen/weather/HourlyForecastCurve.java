/*
 * Draws the hourly temperature line: one point per temperature at the centre of a 55dp slot, a
 * rounded label above each point, a marker bitmap on the first point, and a smooth curve through
 * all points. Each onDraw rebuilds the points from temperatures, minTemp, maxTemp, the view bounds
 * and progress. It pads them with two extrapolated edge points, fits a cubic spline in place on
 * the shared spline object, and samples it every 4dp into a path through CurvePathBuilder. The
 * progressAnimator drives setProgress so the points rise from the bottom edge, and
 * animationPending schedules a CurveAnimationStarter once after a draw.
 */
package com.drarerix.emoticon.love.screen.weather;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.CubicSpline;
import com.drarerix.emoticon.love.screen.CurveAnimationStarter;
import com.drarerix.emoticon.love.screen.DensityUtil;
import com.drarerix.emoticon.love.screen.FontManager;
import com.drarerix.emoticon.love.screen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HourlyForecastCurve extends View {
    private Handler handler;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF();
    /**
     * Gates onDraw; while it is true, temperatures, maxTemp, minTemp and spline are all read and
     * must be set.
     */
    boolean hasData = false;
    /**
     * One-shot flag: the next frame drawn with data clears it and posts a CurveAnimationStarter.
     */
    boolean animationPending = false;
    Float maxTemp;
    Float minTemp;
    private Bitmap marker;
    private CurvePathBuilder pathBuilder;
    public ObjectAnimator progressAnimator;
    /**
     * Fraction of the full vertical offset applied to each point: 0 keeps points on the bottom
     * edge, and the animator stops at 0.92.
     */
    float progress = 0.0f;
    private boolean rtl;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Horizontal spacing in pixels between spline samples along the curve.
     */
    private int stepPx;
    CubicSpline spline;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    List<Float> temperatures = new ArrayList();
    /**
     * Working lists rebuilt on every draw: the point coordinates plus two edge points, in
     * increasing x order by the time the spline is fitted.
     */
    private List<Float> xPositions = new ArrayList();
    private List<Float> yPositions = new ArrayList();

    public interface TouchableHost {
        boolean isTouchable();
    }

    public HourlyForecastCurve(Context context) {
        this(context, null);
    }

    public HourlyForecastCurve(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.rtl = DensityUtil.isRtl();
            this.stepPx = DensityUtil.dpToPx(4.0f);
            this.handler = new Handler(Looper.getMainLooper());
            // ObjectAnimator finds setProgress by the property name, so that setter must keep this
            // name and a float parameter.
            this.progressAnimator = ObjectAnimator.ofFloat(this, "progress",
                    new float[]{0.0f, 0.92f});
            this.progressAnimator.setDuration(350);
            this.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // The context is cast to both TouchableHost and Activity here and below, so the view
            // must be created by an Activity implementing TouchableHost or construction throws
            // ClassCastException.
            this.touchListener = (TouchableHost) context;
            this.linePaint.setStyle(Paint.Style.STROKE);
            this.linePaint.setStrokeCap(Paint.Cap.ROUND);
            this.linePaint.setStrokeWidth((float) DensityUtil.dpToPx(2.3f));
            this.linePaint.setColor(ContextCompat.getColor(context, android.R.color.white));
            this.pathBuilder = new CurvePathBuilder((Activity) context, this.linePaint);
            this.textPaint.setTextSize((float) DensityUtil.dpToPx(15.0f));
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setColor(ContextCompat.getColor(context, android.R.color.white));
            this.textPaint.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_REGULAR));
            this.marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.aof);
        }
    }

    TouchableHost touchListener;

    public void setProgress(float progress) {
        this.progress = progress;
        // invalidate makes each animator frame trigger a redraw with the new progress.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width is 55dp per temperature, so the view grows with the data; height is taken from the
        // spec as given.
        setMeasuredDimension(DensityUtil.dpToPx(55.0f) * this.temperatures.size(), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // bounds is cached here and is what onDraw scales against, so a draw before the first size
        // change sees an empty rectangle.
        this.bounds.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i;
        float markerX = 0.0f;
        float markerY = 0.0f;
        super.onDraw(canvas);
        if (this.hasData) {
            // The path and the point lists are shared across frames, so they are emptied before
            // each rebuild.
            this.pathBuilder.path.reset();
            this.xPositions.clear();
            this.yPositions.clear();
            // step is half a slot, and point i sits at (2i+1)*step, the slot centre. Example:
            // width 330 with 3 temperatures gives step 55 and points at 55, 165 and 275, mirrored
            // from the right edge in RTL.
            float step = this.bounds.width() / ((float) (this.temperatures.size() * 2));
            float baseline = this.bounds.bottom;
            // Pixels per degree over the full height; at full progress the highest value maps to
            // the top and the lowest to the bottom.
            float heightPerTemp = (this.bounds.bottom - this.bounds.top) / (this.maxTemp.floatValue() - this.minTemp.floatValue());
            float textPadding = (float) DensityUtil.dpToPx(13.0f);
            int size = this.temperatures.size();
            for (i = 0; i < size; i++) {
                float x;
                if (this.rtl) {
                    x = this.bounds.right - ((float) ((i * 2) + 1)) * step;
                } else {
                    x = this.bounds.left + ((float) ((i * 2) + 1)) * step;
                }
                // At progress 0 every point lies on the bottom edge. At progress p it moves
                // linearly toward top + heightPerTemp*(max - t). Example: bounds 0..100, min 10,
                // max 20, t 15 gives a raw value of -50, and 54 at 0.92.
                float y = this.bounds.top + heightPerTemp * (this.maxTemp.floatValue() - this.temperatures.get(i).floatValue()) - baseline;
                y = (y * this.progress) + baseline;
                this.xPositions.add(Float.valueOf(x));
                this.yPositions.add(Float.valueOf(y));
                // The marker goes on the first temperature, which is the rightmost point in RTL.
                if (i == 0) {
                    markerX = x;
                    markerY = y;
                }
                // The label baseline sits 13dp above the point, and the value is rounded to whole
                // degrees, e.g. 21.6 shows as 22°.
                canvas.drawText(String.format(Locale.getDefault(), "%.0f°",
                        (Object[]) new Float[]{this.temperatures.get(i)}), x, y - textPadding, this.textPaint);
            }
            // Adds a point at the leading edge whose y continues the line through the first two
            // points. The edge is one step from the first point and the points are two steps
            // apart, so y = 1.5*y0 - 0.5*y1, e.g. y0 40 and y1 60 give 30.
            this.xPositions.add(0, Float.valueOf(this.rtl ? this.bounds.right : this.bounds.left));
            this.yPositions.add(0, Float.valueOf((this.yPositions.get(0).floatValue() * 1.5f) - (this.yPositions.get(1).floatValue() * 0.5f)));
            // Same extrapolation at the trailing edge, using the last two points.
            this.xPositions.add(Float.valueOf(this.rtl ? this.bounds.left : this.bounds.right));
            this.yPositions.add(Float.valueOf((this.yPositions.get(this.yPositions.size() - 1).floatValue() * 1.5f) - (this.yPositions.get(this.yPositions.size() - 2).floatValue() * 0.5f)));
            // In RTL the points run right to left; reversing puts x in increasing order, so every
            // spline interval is positive and the sampling below walks left to right.
            if (this.rtl) {
                Collections.reverse(this.xPositions);
                Collections.reverse(this.yPositions);
            }
            // Cubic spline with zero end slopes: build the tridiagonal system,
            // then solve it by forward elimination and back substitution.
            CubicSpline cubic = this.spline;
            List<Float> xList = this.xPositions;
            List<Float> yList = this.yPositions;
            // pointCount can only shrink here: the value already in the spline acts as a cap, and
            // the number of collected points lowers it further.
            cubic.pointCount = Math.min(cubic.pointCount, Math.min(xList.size(), yList.size()));
            cubic.ensureCapacity(cubic.pointCount);
            cubic.lastIndex = cubic.pointCount - 1;
            for (i = 0; i < cubic.pointCount; i++) {
                cubic.xs[i] = xList.get(i).floatValue();
                cubic.ys[i] = yList.get(i).floatValue();
            }
            // intervals[i] is the x gap between neighbours; with equal slots every gap is 2*step
            // except the two edge gaps of one step.
            for (i = 0; i < cubic.lastIndex; i++) {
                cubic.intervals[i] = cubic.xs[i + 1] - cubic.xs[i];
            }
            cubic.matrix[0][0] = 2.0f;
            cubic.matrix[0][1] = 1.0f;
            cubic.rhs[0] = 6.0f * ((cubic.ys[1] - cubic.ys[0]) / cubic.intervals[0] - 0.0f) / cubic.intervals[0];
            cubic.matrix[cubic.lastIndex][cubic.lastIndex - 1] = 1.0f;
            cubic.matrix[cubic.lastIndex][cubic.lastIndex] = 2.0f;
            cubic.rhs[cubic.lastIndex] = 6.0f * (0.0f - (cubic.ys[cubic.lastIndex] - cubic.ys[cubic.lastIndex - 1]) / cubic.intervals[cubic.lastIndex - 1])
                    / cubic.intervals[cubic.lastIndex - 1];
            // Interior rows: the left weight is h(i-1)/(h(i-1)+h(i)) and the right weight is its
            // complement, so equal gaps give 0.5 and 0.5, and the row next to a one-step edge gap
            // gives 1/3 and 2/3. rhs is six times the change in slope divided by the sum of the
            // two gaps.
            for (i = 1; i < cubic.lastIndex; i++) {
                cubic.matrix[i][i] = 2.0f;
                cubic.matrix[i][i - 1] = cubic.intervals[i - 1] / (cubic.intervals[i - 1] + cubic.intervals[i]);
                cubic.matrix[i][i + 1] = 1.0f - cubic.matrix[i][i - 1];
                cubic.rhs[i] = 6.0f * ((cubic.ys[i + 1] - cubic.ys[i]) / cubic.intervals[i]
                        - (cubic.ys[i] - cubic.ys[i - 1]) / cubic.intervals[i - 1]) / (cubic.intervals[i] + cubic.intervals[i - 1]);
            }
            // Forward elimination of the tridiagonal system: ratios holds each superdiagonal entry
            // divided by its pivot, and forward holds the eliminated right side. With a diagonal
            // of 2 and off-diagonal weights of at most 1, every pivot stays at least 1 while the
            // intervals are positive.
            cubic.pivots[0] = cubic.matrix[0][0];
            cubic.forward[0] = cubic.rhs[0] / cubic.pivots[0];
            for (i = 1; i <= cubic.lastIndex; i++) {
                cubic.ratios[i - 1] = cubic.matrix[i - 1][i] / cubic.pivots[i - 1];
                cubic.pivots[i] = cubic.matrix[i][i] - cubic.matrix[i][i - 1] * cubic.ratios[i - 1];
                cubic.forward[i] = (cubic.rhs[i] - cubic.matrix[i][i - 1] * cubic.forward[i - 1]) / cubic.pivots[i];
            }
            // secondDerivs holds the solved second derivatives at each point.
            cubic.secondDerivs[cubic.lastIndex] = cubic.forward[cubic.lastIndex];
            for (i = cubic.lastIndex - 1; i >= 0; i--) {
                cubic.secondDerivs[i] = cubic.forward[i] - cubic.ratios[i] * cubic.secondDerivs[i + 1];
            }
            // n counts full stepPx steps across the padded span, so a remainder shorter than one
            // step at the far edge is not sampled. Example: a span of 330 with stepPx 8 gives n 41
            // and a last sample at x0+328.
            int n = (int) (Math.abs(this.xPositions.get(this.xPositions.size() - 1).floatValue() - this.xPositions.get(0).floatValue()) / ((float) this.stepPx));
            // After the reversal above, xPositions.get(0) is the left edge in both directions.
            float xn = this.xPositions.get(0).floatValue();
            float yn = this.spline.interpolate(xn);
            this.pathBuilder.moveTo(xn, yn);
            // The first iteration draws a line to the moveTo point itself, and the call after the
            // loop adds the final sample at x0 + n*stepPx.
            for (i = 0; i < n; i++) {
                drawSegment(canvas, xn, yn);
                xn += (float) this.stepPx;
                yn = this.spline.interpolate(xn);
            }
            drawSegment(canvas, xn, yn);
            // Draws whatever CurvePathBuilder has not already flushed while building.
            canvas.drawPath(this.pathBuilder.path, this.linePaint);
            // The marker bitmap is centred on the first temperature point.
            canvas.drawBitmap(this.marker, markerX - (((float) this.marker.getWidth()) * 0.5f), markerY - (((float) this.marker.getHeight()) * 0.5f), this.bitmapPaint);
            // Cleared before posting so that only one CurveAnimationStarter is scheduled, 110ms
            // after the first frame drawn with data.
            if (this.animationPending) {
                this.animationPending = false;
                this.handler.postDelayed(new CurveAnimationStarter(this), 110);
            }
        }
    }

    private void drawSegment(Canvas canvas, float xn, float yn) {
        this.pathBuilder.lineTo(canvas, xn, yn);
    }

    /**
     * Accumulates line segments into one Path and draws and restarts it whenever a piece grows too
     * long, so one curve may be drawn as several consecutive paths.
     */
    static final class CurvePathBuilder {
        private float lastX;
        private float lastY;
        Path path = new Path();
        private Paint paint;
        private final float maxSpan;

        public CurvePathBuilder(Activity activity, Paint paint) {
            this.paint = paint;
            Point size = BitmapUtils.getScreenSize(activity);
            // The limit is the shorter screen side, e.g. 1080 on a 1080x1920 screen.
            this.maxSpan = (float) Math.min(size.x, size.y);
        }

        public final void moveTo(float x, float y) {
            this.path.moveTo(x, y);
            // lastX and lastY mark the start of the current piece, not the previous point, so the
            // span check in lineTo measures the whole piece.
            this.lastX = x;
            this.lastY = y;
        }

        public final void lineTo(Canvas canvas, float x, float y) {
            this.path.lineTo(x, y);
            // Draw and restart the path once it spans more than the screen's shorter side
            if (Math.abs(x - this.lastX) > this.maxSpan || Math.abs(y - this.lastY) > this.maxSpan) {
                canvas.drawPath(this.path, this.paint);
                this.path.reset();
                // Restarting at the same point keeps consecutive pieces joined.
                moveTo(x, y);
            }
        }
    }
}
