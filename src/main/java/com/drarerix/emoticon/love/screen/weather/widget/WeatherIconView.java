/*
 * Draws the current weather icon scaled into this view and, on command, a pulsing dot beside it.
 * refreshIcon decodes a bitmap from WeatherManager state, then layoutIcon fits it with a matrix
 * and places the dot. This runs after the first layout, on size changes, on weather-change events,
 * on theme-reload broadcasts and when setWeatherCode changes the height cap. EventBus start and
 * stop commands create and cancel a ValueAnimator, and onDraw turns its fraction into a growing,
 * fading ring. Subscriptions are added in onAttachedToWindow and removed in onDetachedFromWindow.
 */
package com.drarerix.emoticon.love.screen.weather.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import com.superapps.view.AutoResizeTextView;
import com.drarerix.emoticon.love.screen.BitmapUtils;
import com.drarerix.emoticon.love.screen.BroadcastCallback;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ReceiverRegistry;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.SavedCity;
import com.drarerix.emoticon.love.screen.WeatherCodes;
import com.drarerix.emoticon.love.screen.WeatherFormatter;
import com.drarerix.emoticon.love.screen.WeatherManager;

public class WeatherIconView extends View implements AutoResizeTextView.SizeListener, ResultListener {

   private static final String TAG;

   /**
    * Radius of the pulse dot in pixels, from 3.3 dp; the ring grows to three times this.
    */
   private static final int DOT_RADIUS;

   private Bitmap icon;

   private Paint iconPaint;

   private RectF iconRect;

   private RectF drawRect;

   private Matrix matrix;

   private ValueAnimator pulseAnimator;

   Rect dirtyRect;

   private Paint pulseCorePaint;

   private Paint pulseRingPaint;

   /**
    * Current animator value from 0 to 1; onDraw uses it for the ring's size and fade.
    */
   float pulseFraction;

   private int centerX;

   private int centerY;

   /**
    * 2 fills the whole view with the icon; any other value draws a smaller icon low in the view,
    * with the pulse dot. Defaults to 1.
    */
   private int viewType;

   /**
    * Height cap for the icon outside type 2, set through setWeatherCode; while it is 0 the icon is
    * laid out with zero height.
    */
   private int maxHeight;

   static {
      TAG = WeatherIconView.class.getSimpleName();
      DOT_RADIUS = DisplayUtils2.dpToPx(3.3F);
   }

   /**
    * Registered for the theme-reload broadcast while attached; reloads AppConfig2, then decodes
    * and lays out the icon again.
    */
   private BroadcastCallback themeReceiver = new BroadcastCallback() {
      @Override
      public final void onReceive(Context context, Intent intent) {
         String tag = TAG;
         AppConfig2.reload();
         refreshIcon();
      }
   };

   public WeatherIconView(Context context) {
      this(context, null);
   }

   public WeatherIconView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public WeatherIconView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.icon = null;
      // FILTER_BITMAP_FLAG smooths the matrix-scaled icon; ANTI_ALIAS_FLAG below is for the
      // dot circles.
      this.iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
      this.iconRect = new RectF();
      this.drawRect = new RectF();
      this.matrix = new Matrix();
      this.dirtyRect = new Rect();
      this.pulseCorePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.pulseRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      this.viewType = 1;
      this.pulseCorePaint.setColor(-1);
      this.pulseRingPaint.setColor(-1);
      // One-shot listener: it removes itself at the first layout pass, when getWidth and getHeight
      // are set, so the first refreshIcon has real bounds.
      this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            WeatherIconView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            WeatherIconView.this.refreshIcon();
         }
      });
   }

   /**
    * The decode must come before layoutIcon, which reads the icon's size to build the matrix.
    */
   final void refreshIcon() {
      this.icon = this.getWeatherIcon();
      this.layoutIcon();
   }

   private Bitmap getWeatherIcon() {
      Bitmap iconBitmap = null;
      DisplayMetrics dm = new DisplayMetrics();
      ((Activity)this.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
      BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
      // Equal source and target densities stop the decoder from density-scaling, so the bitmap
      // keeps the drawable's pixel size and only the matrix scales it.
      decodeOptions.inTargetDensity = dm.densityDpi;
      decodeOptions.inDensity = dm.densityDpi;
      int iconId = 0;
      if (this.viewType == 2) {
         Resources resources = this.getResources();
         WeatherManager weatherManager = WeatherManager.getInstance();
         // With no current weather, no condition or an UNKNOWN one, a fixed drawable is used;
         // otherwise the icon is chosen from the condition and a snapshot of the current weather.
         if (weatherManager.currentWeather == null || weatherManager.currentWeather.condition == null || weatherManager.currentWeather.condition == WeatherCodes.WeatherCondition.UNKNOWN) {
            iconId = R.drawable.ape;
         } else {
            iconId = WeatherFormatter.iconFor(weatherManager.currentWeather.condition, WeatherFormatter.iconFor(new SavedCity.CityWeatherSnapshot(weatherManager.currentWeather)));
         }

         iconBitmap = BitmapFactory.decodeResource(resources, iconId, decodeOptions);
      } else {
         iconBitmap = BitmapFactory.decodeResource(this.getResources(), WeatherFormatter.iconFor(WeatherManager.getInstance().currentCode), decodeOptions);
      }

      // A null decode would break layoutIcon, which reads the bitmap size.
      if (iconBitmap == null) {
         iconBitmap = BitmapUtils.placeholder();
      }

      return iconBitmap;
   }

   private void layoutIcon() {
      int thisWidth = this.getWidth();
      int thisHeight = this.getHeight();
      // Half-side of the dot's dirty square. The ring reaches 3 × DOT_RADIUS at fraction 1, so a
      // 10 px radius gives 30 px and a 60 px square that holds the whole ring.
      int dotDiameterAndGap = (int) Math.ceil((double) (3.0F * DOT_RADIUS));
      this.iconRect.set(0.0F, 0.0F, (float) this.icon.getWidth(), (float) this.icon.getHeight());
      if (this.viewType == 2) {
         this.drawRect.set(0.0F, 0.0F, (float) thisWidth, (float) thisHeight);
      } else {
         // The icon height is half the view height, capped at maxHeight, with its bottom at 80%.
         // For height 400 and maxHeight 150, 200 is capped to 150 and drawRect spans y 170 to 320.
         float iconWidth = (float) thisHeight * 0.5F;
         if (iconWidth > (float) this.maxHeight) {
            iconWidth = (float) this.maxHeight;
         }

         this.drawRect.set(0.0F, (float) thisHeight * 0.80F - iconWidth, (float) thisWidth, (float) thisHeight * 0.80F);
         // The dot sits right of the horizontal middle by half the icon height, at 30% of the
         // height; in the example centerX is width/2 + 75 and centerY is 120.
         this.centerX = (int) (iconWidth * 0.5F + thisWidth / 2);
         this.centerY = (int) ((float) thisHeight * 0.30F);
         this.dirtyRect.set(this.centerX - dotDiameterAndGap, this.centerY - dotDiameterAndGap, this.centerX + dotDiameterAndGap, this.centerY + dotDiameterAndGap);
      }

      this.matrix.setRectToRect(this.iconRect, this.drawRect, Matrix.ScaleToFit.CENTER);
      // Pulls the dot center inward so a full-size ring is not cut by the top or right edge.
      if (this.centerY < dotDiameterAndGap) {
         this.centerY = dotDiameterAndGap;
      }

      if (this.centerX + dotDiameterAndGap > thisWidth) {
         this.centerX = thisWidth - dotDiameterAndGap;
      }

      this.invalidate();
   }

   /**
    * Only stored; the new type takes effect at the next refreshIcon.
    */
   public void setViewType(int type) {
      this.viewType = type;
   }

   protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      this.refreshIcon();
      this.invalidate();
   }

   protected void onDraw(Canvas canvas) {
      if (this.icon != null && !this.icon.isRecycled()) {
         canvas.drawBitmap(this.icon, this.matrix, this.iconPaint);
      }

      // Dots are drawn only while the animator runs. The ring fades from alpha 204 to 0 as its
      // radius grows from 1 to 3 times DOT_RADIUS; fraction 0.5 gives alpha 102 at 2 × DOT_RADIUS.
      if (this.pulseAnimator != null && this.pulseAnimator.isRunning()) {
         canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) DOT_RADIUS, this.pulseCorePaint);
         this.pulseRingPaint.setAlpha((int) (204.0F * (1.0F - this.pulseFraction)));
         canvas.drawCircle((float) this.centerX, (float) this.centerY, (1.0F + this.pulseFraction * 2.0F) * (float) DOT_RADIUS, this.pulseRingPaint);
      }

   }

   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      EventBus.addObserver("weather_condition_changed", this);
      EventBus.addObserver("command_start_hint_animation", this);
      EventBus.addObserver("command_stop_hint_animation", this);
      ReceiverRegistry.register(this.getContext(), this.themeReceiver, new IntentFilter("com.honeycomb.launcher.broadcast.THEME_RELOAD_FINISHED"));
   }

   /**
    * Drops the event and broadcast subscriptions and cancels any pulse, so no animator keeps
    * invalidating a detached view.
    */
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      EventBus.removeObserver(this);
      ReceiverRegistry.unregister(this.getContext(), this.themeReceiver);
      this.stopPulse();
   }

   @Override
   public final void onResult(String eventType, ScreenResult event) {
      switch (eventType) {
      case "weather_condition_changed":
         this.refreshIcon();
         break;
      case "command_start_hint_animation":
         // Any running pulse is cancelled first, so a repeated start command leaves one animator.
         // 800 ms with 10 repeats gives 11 passes, about 8.8 seconds.
         this.stopPulse();
         this.pulseAnimator = AnimatorFactory.createValueAnimator(0.0F, 1.0F);
         this.pulseAnimator.setDuration(800L);
         this.pulseAnimator.setRepeatCount(10);
         this.pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
               pulseFraction = (Float) animation.getAnimatedValue();
               invalidate(dirtyRect);
            }
         });
         this.pulseAnimator.start();
         break;
      case "command_stop_hint_animation":
         this.stopPulse();
      }

   }

   public final void stopPulse() {
      if (this.pulseAnimator != null) {
         this.pulseAnimator.cancel();
         // Clearing the field makes onDraw skip the dots, and the invalidate erases their last
         // frame.
         this.pulseAnimator = null;
         this.invalidate(this.dirtyRect);
      }

   }

   @Override
   public final void setWeatherCode(int code) {
      // The value is used as the icon height cap; an equal value skips the decode and layout.
      if (this.maxHeight != code) {
         this.maxHeight = code;
         this.refreshIcon();
      }

   }
}
