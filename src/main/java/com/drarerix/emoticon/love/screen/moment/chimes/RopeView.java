/*
 * Draws a translucent white line, a rope, from this view's horizontal center at its own Y to a
 * point on the attached chime view. That end point follows the chime view's horizontal translation
 * and sits below its Y by the offset plus the scale offset. setChimesView must be called before
 * the first draw.
 */
package com.drarerix.emoticon.love.screen.moment.chimes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.DisplayUtils2;

public class RopeView extends View {

  private static final float unitPx = DisplayUtils2.dp(1);

  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * The default drop below the chime view's top is about 5.33 dp.
   */
  private float offset = unitPx * 5.333333333333333f;
  private WindChimesView chimesView;
  private float scaleOffset;

  public RopeView(Context context) {
    this(context, null);
  }

  public RopeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    paint.setColor(0xFFFFFFFF);
    paint.setStrokeWidth(1.33f * unitPx);
    // 153 of 255 is 60% opacity.
    paint.setAlpha(153);
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Each offset is floored separately. For example, offset 16.9 and scale offset 2.7 add 16 + 2
    // = 18 px.
    canvas.drawLine(
        getWidth() / 2, getY(), chimesView.getTranslationX() + getWidth() / 2,
        chimesView.getY() + ((int) Math.floor(offset)) + (int) Math.floor(scaleOffset), paint);
  }

  void setChimesView(WindChimesView chimesView) {
    this.chimesView = chimesView;
  }

  void setOffset(float offset) {
    this.offset = offset;
  }

  float getOffset() {
    return offset;
  }

  void setScaleOffset(float scaleOffset) {
    this.scaleOffset = scaleOffset;
  }
}
