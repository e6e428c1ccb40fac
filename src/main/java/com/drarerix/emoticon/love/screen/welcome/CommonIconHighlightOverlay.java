/*
 * Shows a dimmed full-screen layer with a circular hole around centerX, centerY, a ring on the
 * hole's edge, five ball bitmaps orbiting it and TextView children that fade in. dispatchDraw
 * paints these from progress fields that property animators set through the @Keep setters.
 * ProgressInterpolator writes ringProgress and ReadyStateListener moves state to READY. A click or
 * leave hint starts the dismiss animation only in READY. The state then goes to RUNNING and, at
 * the end, to FINISHED; the animator and lifecycle helper are released before the listener's
 * onDismiss.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.LuckyDrawLoader;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SimpleAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public class CommonIconHighlightOverlay extends LinearLayout implements View.OnClickListener, LuckyDrawLoader.HelperCallback {

   /**
    * SCALES, ANGLES and BALL_SPEEDS are indexed like ballBitmaps. They give each ball's orbit
    * distance as a multiple of the hole radius, its start angle in radians and its rate of turning
    * relative to orbitAngle.
    */
   private static final float[] SCALES = new float[]{1.35F, 1.28F, 1.22F, 1.67F, 1.49F};
   private static final float[] ANGLES = new float[]{(float) Math.toRadians(0.0), (float) Math.toRadians(30.0), (float) Math.toRadians(120.0), (float) Math.toRadians(180.0), (float) Math.toRadians(240.0)};
   private static final float[] BALL_SPEEDS = new float[]{0.89F, 1.07F, 1.33F, 1.0F, 1.03F};
   private int screenWidth;
   private int screenHeight;
   private int finalRadius;
   private float textOffset;
   private float ringWidth;
   float ringProgress;
   private Bitmap[] ballBitmaps;
   public float orbitAngle;
   public int repeatCount;
   private float maxRadius;
   private ArgbEvaluator colorEvaluator;
   private Paint clearPaint;
   private Paint ringPaint;
   private Paint ballPaint;
   private float highlightProgress;
   private float orbitRadiusProgress;
   private List<View> textLines;
   private DismissListener dismissListener;
   /**
    * An AnimationState value; it starts at IDLE and must be READY before a dismiss can begin.
    */
   int state;
   LuckyDrawLoader lifecycleHelper;
   ValueAnimator animator;
   private boolean dismissOnClick;
   private boolean respondsToUserLeaveHint;
   int centerX;
   int centerY;
   
   public CommonIconHighlightOverlay(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.state = AnimationState.IDLE;
      this.dismissOnClick = true;
      this.respondsToUserLeaveHint = true;
      this.textLines = new ArrayList<>(4);
      this.lifecycleHelper = new LuckyDrawLoader(this.getContext());
      int[] ballDrawableIds = new int[]{R.drawable.a__, R.drawable.a_a, R.drawable.a_b, R.drawable.a_c, R.drawable.a_d};
      this.ballBitmaps = new Bitmap[5];

      for (int i = 0; i < 5; ++i) {
         this.ballBitmaps[i] = BitmapFactory.decodeResource(this.getResources(), ballDrawableIds[i]);
      }

   }

   protected void onFinishInflate() {
      super.onFinishInflate();
      this.setOnClickListener(this);
      View contentPanel = this.findViewById(R.id.afh);
      if (contentPanel != null) {
         contentPanel.getLayoutParams().height = DisplayUtils2.getContentHeight(this.getContext());
         contentPanel.requestLayout();
      }

      this.screenWidth = DisplayUtils2.getScreenWidth(this.getContext());
      this.screenHeight = DisplayUtils2.getScreenHeight(this.getContext());
      this.finalRadius = DisplayUtils2.dpToPx(47.0F);
      this.textOffset = DisplayUtils2.dpToPx(20.0F);
      this.ringWidth = this.getResources().getDimension(R.dimen.rr);
      this.colorEvaluator = new ArgbEvaluator();
      // With a hardware layer, the CLEAR circle erases pixels within this view's
      // own offscreen layer.
      this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      this.ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.ringPaint.setStyle(Paint.Style.STROKE);
      this.ringPaint.setStrokeWidth(this.ringWidth);
      this.ringPaint.setColor(this.getResources().getColor(R.color.p8));
      this.ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.ballPaint.setStyle(Paint.Style.FILL);
      this.textLines.clear();
      int i = 0;

      for (int childCount = this.getChildCount(); i < childCount; ++i) {
         View child;
         if ((child = this.getChildAt(i)) instanceof TextView) {
            this.textLines.add(child);
            child.setAlpha(0.0F);
            child.setTranslationY(this.textOffset);
         }
      }

      // Passes this overlay to the helper as its HelperCallback.
      this.lifecycleHelper.attach(this);
   }

   void setOnDismissListener(DismissListener listener) {
      this.dismissListener = listener;
   }

   void setDismissOnClick(boolean dismissOnClick) {
      this.dismissOnClick = dismissOnClick;
   }

   void setRespondsToUserLeaveHint(boolean respondsToUserLeaveHint) {
      this.respondsToUserLeaveHint = respondsToUserLeaveHint;
   }

   @Keep
   public void setHighlightCircleProgress(float progress) {
      this.highlightProgress = progress;
   }

   /**
    * Scales each ball's orbit distance and sets the ball alpha in dispatchDraw.
    */
   @Keep
   public void setBallsOrbitRadiusProgress(float progress) {
      this.orbitRadiusProgress = progress;
   }

   /**
    * Each line setter does nothing when there are fewer TextView children than its line number.
    */
   @Keep
   public void setTextLine1ShowProgress(float progress) {
      if (this.textLines.size() > 0) {
         this.setTextLineProgress(progress, this.textLines.get(0));
      }

   }

   @Keep
   public void setTextLine2ShowProgress(float progress) {
      if (this.textLines.size() >= 2) {
         this.setTextLineProgress(progress, this.textLines.get(1));
      }

   }

   @Keep
   public void setTextLine3ShowProgress(float progress) {
      if (this.textLines.size() >= 3) {
         this.setTextLineProgress(progress, this.textLines.get(2));
      }

   }

   /**
    * Progress 0 hides the view 20 dp below its place and 1 shows it fully in place; 0.5 gives
    * alpha 0.5 and a 10 dp offset.
    */
   private void setTextLineProgress(float progress, View textLineView) {
      textLineView.setAlpha(progress);
      textLineView.setTranslationY(this.textOffset * (1.0F - progress));
   }

   /**
    * Even with dismissOnClick set, nothing happens unless the state is READY.
    */
   public void onClick(View view) {
      if (this.dismissOnClick) {
         this.startDismissAnimation();
      }

   }

   @Override
   public final void onLeaveHint() {
      this.handleUserLeaveHint();
   }

   /**
    * Returns true whenever leave hints are honored, even if the dismiss was refused because the
    * state is not READY.
    */
   final boolean handleUserLeaveHint() {
      boolean handled = false;
      if (this.respondsToUserLeaveHint) {
         this.startDismissAnimation();
         handled = true;
      }

      return handled;
   }

   @Override
   public final void onOverlayHidden() {
   }

   /**
    * Nulling both fields means a dismiss animation that ends later skips their cleanup.
    */
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.animator != null) {
         this.animator.cancel();
         this.animator = null;
      }

      if (this.lifecycleHelper != null) {
         this.lifecycleHelper.release();
         this.lifecycleHelper = null;
      }

   }

   private boolean startDismissAnimation() {
      boolean success = false;
      if (this.isReadyToDismiss()) {
         // RUNNING is set first, so further clicks or leave hints fail the READY check while the
         // dismiss plays.
         this.state = AnimationState.RUNNING;
         if (this.dismissListener != null) {
            // onCancel is reported at the start of the dismiss animation and onDismiss at its end.
            this.dismissListener.onCancel();
         }

         AnimatorSet dismissSet = (AnimatorSet) AnimatorInflater.loadAnimator(this.getContext(), R.animator.e);
         dismissSet.setTarget(this);
         dismissSet.addListener(new SimpleAnimatorListener() {
            public final void onAnimationStart(Animator animation) {
               super.onAnimationStart(animation);
               // Resets the ring to zero width when the dismiss starts.
               CommonIconHighlightOverlay.this.ringProgress = 0.0F;
            }

            public final void onAnimationEnd(Animator animation) {
               super.onAnimationEnd(animation);
               CommonIconHighlightOverlay.this.state = AnimationState.FINISHED;
               if (CommonIconHighlightOverlay.this.animator != null) {
                  CommonIconHighlightOverlay.this.animator.cancel();
                  CommonIconHighlightOverlay.this.animator = null;
               }

               if (CommonIconHighlightOverlay.this.lifecycleHelper != null) {
                  CommonIconHighlightOverlay.this.lifecycleHelper.release();
                  CommonIconHighlightOverlay.this.lifecycleHelper = null;
               }

               // The listener hears onDismiss only after the cleanup above.
               if (CommonIconHighlightOverlay.this.dismissListener != null) {
                  CommonIconHighlightOverlay.this.dismissListener.onDismiss();
               }
            }
         });
         dismissSet.start();
         success = true;
      }

      return success;
   }

   private boolean isReadyToDismiss() {
      return this.state == AnimationState.READY;
   }

   @Override
   protected void dispatchDraw(Canvas canvas) {
      float radius = this.highlightProgress;
      // The farthest screen corner from the center is found once, while maxRadius is 0, so a hole
      // at full size uncovers the whole screen. Later changes to the center or the screen size do
      // not update it.
      if (this.maxRadius == 0.0F) {
         // Farthest screen corner from the highlight center
         float distTopLeft =
               (float) Math.hypot((double) ((float) this.centerX - 0.0F), (double) ((float) this.centerY - 0.0F));
         float distTopRight =
               (float) Math.hypot((double) ((float) this.centerX - (float) this.screenWidth), (double) ((float) this.centerY - 0.0F));
         float distBottomLeft =
               (float) Math.hypot((double) ((float) this.centerX - 0.0F), (double) ((float) this.centerY - (float) this.screenHeight));
         float distBottomRight =
               (float) Math.hypot((double) ((float) this.centerX - (float) this.screenWidth), (double) ((float) this.centerY - (float) this.screenHeight));
         this.maxRadius =
               Math.max(distBottomRight, Math.max(distBottomLeft, Math.max(distTopRight, Math.max(distTopLeft, 0.0F))));
      }

      // Linear blend from maxRadius to finalRadius. With maxRadius 1000 px, finalRadius 141 px and
      // progress 0.5, the hole radius is 1000 + 0.5 × (141 − 1000) = 570.5 px.
      radius = this.maxRadius + radius * ((float) this.finalRadius - this.maxRadius);
      // The dim color goes from fully transparent at progress 0 to the given color at progress 1.
      int evaluatedColor = (Integer) this.colorEvaluator.evaluate(this.highlightProgress, 0, -436207616);
      canvas.drawColor(evaluatedColor);
      // The CLEAR paint punches the hole through the dim color drawn just before it.
      canvas.drawCircle((float) this.centerX, (float) this.centerY, radius, this.clearPaint);
      float actualRingWidth = this.ringWidth * this.ringProgress;
      this.ringPaint.setStrokeWidth(actualRingWidth);
      // The ring's center line sits half its stroke width outside the hole, so its inner edge
      // meets the hole's edge.
      canvas.drawCircle((float) this.centerX, (float) this.centerY, radius + actualRingWidth / 2.0F, this.ringPaint);
      // Ball alpha eases out as 1 − (1 − p)², so orbit progress 0.5 gives 0.75, or alpha 191.
      float ballAlpha = (float) (1.0D - Math.pow((double) (1.0F - this.orbitRadiusProgress), 2.0D));
      this.ballPaint.setFilterBitmap(true);
      this.ballPaint.setDither(true);
      this.ballPaint.setAlpha(Math.round(ballAlpha * 255.0F));

      for (int i = 0; i < 5; ++i) {
         float distance = radius * SCALES[i] * this.orbitRadiusProgress;
         // Negative angles move counterclockwise on screen because y grows downward; each ball
         // turns at its own speed as orbitAngle grows.
         float angle = -ANGLES[i] - this.orbitAngle * BALL_SPEEDS[i];
         // Offsetting by half the bitmap size puts the bitmap's center on the orbit point.
         canvas.drawBitmap(this.ballBitmaps[i],
               (float) ((double) (this.centerX) + distance * Math.cos(angle) -
                     (double) (this.ballBitmaps[i].getWidth() / 2)),
               (float) ((double) (this.centerY) + distance * Math.sin(angle) -
                     (double) (this.ballBitmaps[i].getHeight() / 2)),
               this.ballPaint);
      }

      // Children are drawn last, so the dim color and the hole do not cover the text lines.
      super.dispatchDraw(canvas);
   }

   static final class AnimationState {

      public static final int IDLE = 1;
      public static final int PREPARED = 2;
      public static final int READY = 3;
      public static final int RUNNING = 4;
      public static final int FINISHED = 5;
      private static final int[] VALUES = new int[]{IDLE, PREPARED, READY, RUNNING, FINISHED};

      protected AnimationState() {
      }

   }
}
