/*
 * Builds and runs full-screen guide dialogs whose layout, buttons and texts come from abstract
 * hooks a subclass supplies, and offers static helpers that fill an inline banner from a
 * MarginSpec and TextRuns. showDialog drives the flow: it calls buildDialog, which inflates the
 * root layout picked by getDialogType, inserts the body picked by getLayoutType, styles the
 * buttons and starts a fade and scale-in; it then shows the dialog full-screen and registers it
 * with DialogTracker. Secondary, tertiary and quaternary taps, cancel and dismiss return through
 * small listener classes to the package-private callbacks here, and hide plays the reverse
 * animation before dismissing. The views and dialog stored by buildDialog are read later by
 * showDialog, hide and bindAnimation, so buildDialog must run first.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drarerix.emoticon.love.screen.view.RevealFlashButton;

public abstract class GuideCardBuilder {
   private static final String TAG = GuideCardBuilder.class.getSimpleName();
   protected Drawable icon;
   protected Dialog dialog;
   protected View rootView;
   /**
    * Fallback for the image's visibility, used by showDialog only when the image view has neither
    * a background nor a drawable.
    */
   protected boolean visible = false;
   /**
    * Intrinsic width of the image's background or drawable, recorded in showDialog; only a
    * positive value switches the image to CENTER_CROP.
    */
   private int imageWidth;
   /**
    * Dimmed backdrop that fades in over 320 ms in buildDialog and out again in hide; while it is
    * null, hide dismisses at once.
    */
   private View fadeView;
   protected Activity activity;
   private View contentView;
   private FrameLayout container;
   protected ImageView image;
   protected LottieAnimationView animationView;

   /**
    * Colour given to the ripple background of the content card in buildDialog; subclasses override
    * it.
    */
   protected int getFillColor() {
      return -1;
   }

   /**
    * Drawable that applyImage places in the image view; the default null leaves it empty, so
    * showDialog falls back to the visible field unless the view has a background.
    */
   protected Drawable getImageDrawable() {
      return null;
   }

   /**
    * Convenience form that uses the string resource R.string.a47 as the header and passes no
    * disclaimer.
    */
   public static void populateBanner(ViewGroup parent, Context context, MarginSpec spec,
                                     TextRun title, TextRun description, int layout) {
      String header = context.getResources().getString(R.string.a47);
      populateBannerWithTitle(parent, context, spec, title, description, null, layout, header);
   }

   /**
    * Fills an existing banner in place: spec.left colours the card ripple and header text,
    * spec.top names a boolean resource that picks a looping Lottie animation (string resource
    * spec.right, images from spec.bottom) over the static icon spec.width, and spec.height is the
    * header background colour. A zero resource id skips its branch; the body from inflateTip is
    * appended to the R.id.ku group.
    */
   public static void populateBannerWithTitle(ViewGroup parent, Context context, MarginSpec spec,
                                              TextRun title, TextRun description,
                                              TextRun disclaimer, int layout, String header) {
      LinearLayout wrapper = (LinearLayout) parent.findViewById(R.id.wo);
      TextView headerView = (TextView) parent.findViewById(R.id.wu);
      ImageView headerIcon = (ImageView) parent.findViewById(R.id.wr);
      assert wrapper != null;

      wrapper.setBackground(DrawableFactory.createRipple(context.getResources().getColor(spec.left),
         context.getResources().getDimension(R.dimen.kp), false));
      // The zero check comes first so getBoolean is never asked for resource id 0; when the
      // animation is used, the static icon is removed from layout.
      if (spec.top != 0 && context.getResources().getBoolean(spec.top)) {
         headerIcon.setVisibility(View.GONE);
         LottieAnimationView animationView = (LottieAnimationView) parent.findViewById(R.id.zr);
         setupAnimation(context, animationView, parent, spec.right);
         if (spec.bottom != 0) {
            animationView.setImageAssetsFolder(context.getResources().getString(spec.bottom));
         }
      } else if (spec.width != 0) {
         Drawable headerDrawable = ContextCompat.getDrawable(context, spec.width);
         headerIcon.setImageDrawable(headerDrawable);
      }

      if (headerView != null) {
         headerView.setText(header);
         headerView.setTextColor(context.getResources().getColor(spec.left));
         headerView.setTypeface(FontManager.getTypeface(FontManager.FontType.CUSTOM_FONT_BOLD));
         // The second colour is spec.left faded by withAlpha, with the fade factor chosen by the
         // spec.height colour.
         Drawable headerAccent = DrawableFactory.createDrawable(
            context.getResources().getColor(spec.height),
            withAlpha(context.getResources().getColor(spec.left), context.getResources().getColor(spec.height)),
            (int) context.getResources().getDimension(R.dimen.jz), false, true);
         headerView.setBackground(headerAccent);
      }

      ViewGroup content = (ViewGroup) parent.findViewById(R.id.ku);
      View tipView = inflateTip(context, parent, title, description, disclaimer, layout);
      content.addView(tipView);
   }

   /**
    * The activity may be null here; showDialog then returns false without building anything.
    */
   public GuideCardBuilder(Context context) {
      this.activity = FeatureFlags2.getActivity(context);
   }

   /**
    * Called from TipDismissListener whenever the dialog is dismissed, so the DialogTracker entry
    * added in logDialogShown is removed and a tip_dismiss event is posted.
    */
   final void onDialogDismissed() {
      this.logDialogDismiss();
      EventBus.post("tip_dismiss");
   }

   /**
    * Cancel path; dismissDialog catches and prints any exception from the dismiss.
    */
   final void onDialogCancelled() {
      this.dismissDialog();
   }

   /**
    * Empty target of ShowNoopListener, so showing the dialog has no extra side effect.
    */
   static final void onDialogShown() {
   }

   @SuppressLint("InflateParams")
   @TargetApi(21)
   protected void buildDialog() {
      LayoutInflater inflater = LayoutInflater.from(this.activity);
      Dialog dialog = new Dialog(this.activity, R.style.jz);
      switch(this.getDialogType()) {
      case 1:
         this.rootView = inflater.inflate(R.layout.ie, null);
         break;
      case 2:
         this.rootView = inflater.inflate(R.layout.ij, null);
         break;
      case 3:
         this.rootView = inflater.inflate(R.layout.ik, null);
         break;
      case 4:
         this.rootView = inflater.inflate(R.layout.id, null);
         break;
      case 5:
         this.rootView = inflater.inflate(R.layout.i_, null);
         // Type 5 reveals a RevealFlashButton under the same id as the primary button and
         // schedules three flashes, 1.5 s apart, at 1.5 s, 3 s and 4.5 s after building.
         RevealFlashButton flashButton = (RevealFlashButton)this.rootView.findViewById(R.id.wu);
         flashButton.setVisibility(View.VISIBLE);
         flashButton.postDelayed(RevealFlashFirstRunnable.create(flashButton), 1500L);
         flashButton.postDelayed(RevealFlashSecondRunnable.create(flashButton), 3000L);
         flashButton.postDelayed(RevealFlashRunnable.create(flashButton), 4500L);
         break;
      case 6:
         // layout referenced by its raw resource id
         this.rootView = inflater.inflate(2130968914, null);
      }

      this.dialog = dialog;
      this.dialog.setContentView(this.rootView);
      this.dialog.setCancelable(true);
      // Every dismissal reaches onDialogDismissed; a back press cancels, while taps outside the
      // card are ignored.
      this.dialog.setOnDismissListener(new TipDismissListener(this));
      this.dialog.setOnCancelListener(new TipCancelListener(this));
      this.dialog.setOnShowListener(ShowNoopListener.INSTANCE);
      this.dialog.setCanceledOnTouchOutside(false);
      this.container = (FrameLayout)this.rootView.findViewById(R.id.ku);
      // The body from inflateContent goes into the R.id.ku frame before the card background and
      // animations are set.
      this.container.addView(this.inflateContent(inflater, this.container));
      this.contentView = this.rootView.findViewById(R.id.wo);
      assert this.contentView != null;

      this.contentView.setBackground(DrawableFactory.createRipple(this.getFillColor(),
         MainApplication.getAppContext().getResources().getDimension(R.dimen.kp), false));
      TextView headerView = (TextView)this.rootView.findViewById(R.id.ala);
      ImageView headerIcon = (ImageView)this.rootView.findViewById(R.id.al_);
      // The icon is cleared only when the header view exists, so layouts with R.id.ala must also
      // hold R.id.al_.
      if (headerView != null) {
         headerView.setText(null);
         headerIcon.setImageDrawable(null);
      }

      this.image = (ImageView)this.rootView.findViewById(R.id.wr);
      this.fadeView = this.rootView.findViewById(R.id.wn);
      // Enter animation: the backdrop fades from 0 to 1 over 320 ms while the card fades in and
      // grows from 97 percent to full size over 280 ms; hide plays the same values in reverse.
      this.fadeView.setAlpha(0.0F);
      this.fadeView.animate().setDuration(320L).alpha(1.0F).start();
      this.contentView.setAlpha(0.0F);
      this.contentView.setScaleX(0.97F);
      this.contentView.setScaleY(0.97F);
      this.contentView.animate().alpha(1.0F).setDuration(280L).scaleX(1.0F).scaleY(1.0F).setInterpolator(
         BezierInterpolators.create(0.06F, 0.73F, 0.42F, 0.72F)).start();
      // The image is filled before showDialog inspects it to decide its visibility.
      this.applyImage(this.image);
      TextView primaryButton = (TextView)this.rootView.findViewById(R.id.wu);
      TextView secondaryButton = (TextView)this.rootView.findViewById(R.id.alj);
      TextView tertiaryButton = (TextView)this.rootView.findViewById(R.id.alo);
      TextView secondaryText = (TextView)this.rootView.findViewById(R.id.alm);
      TextView tertiaryText = (TextView)this.rootView.findViewById(R.id.aln);
      LinearLayout primaryGroup = (LinearLayout)this.rootView.findViewById(R.id.ali);
      LinearLayout secondaryGroup = (LinearLayout)this.rootView.findViewById(R.id.alk);
      ImageView quaternaryButton = (ImageView)this.rootView.findViewById(R.id.wv);
      IndexedLabel primaryStyle = this.getPrimaryStyle();
      IndexedLabel secondaryStyle = this.getSecondaryStyle();
      IndexedLabel tertiaryStyle = this.getTertiaryStyle();

      // Buttons are styled by dialog type: 2 gets primary and secondary, 3 primary and tertiary, 4
      // none, any other type primary only. A missing view or null style throws inside this block
      // and is sent to ErrorReporter, so the dialog is still built.
      try {
         switch(this.getDialogType()) {
         case 2:
            applyStyle(primaryButton, primaryStyle);
            primaryButton.setOnClickListener(this::onViewDismissed);
            applyStyle(secondaryButton, secondaryStyle);
            secondaryButton.setOnClickListener(new SecondaryTapListener(this));
            // Posted rather than run now, so it executes after buildDialog returns and the view
            // hierarchy is in place.
            secondaryButton.post(new LineCountCheckRunnable(this, secondaryButton, primaryButton,
               primaryGroup, secondaryGroup, tertiaryText, primaryStyle, secondaryText, secondaryStyle));
            break;
         case 3:
            applyStyle(primaryButton, primaryStyle);
            primaryButton.setOnClickListener(this::onViewDismissed);
            applyStyle(tertiaryButton, tertiaryStyle);
            tertiaryButton.setOnClickListener(new TertiaryTapListener(this));
         case 4:
            break;
         default:
            applyStyle(primaryButton, primaryStyle);
            primaryButton.setOnClickListener(this::onViewDismissed);
         }

         // The quaternary image button is optional; when present it shows the subclass's
         // placeholder drawable and routes taps to onQuaternaryTap.
         if (quaternaryButton != null) {
            quaternaryButton.setImageDrawable(this.getPlaceholderDrawable());
            quaternaryButton.setOnClickListener(new QuaternaryTapListener(this));
         }
      } catch (Exception e) {
         ErrorReporter.getInstance();
         ErrorReporter.report(e);
      }

   }

   /**
    * Returns false without building when the activity is null, finishing or destroyed, and also
    * when Dialog.show throws; true means the dialog was shown full-screen and logged.
    */
   public final boolean showDialog() {
      if (this.activity != null && !this.activity.isFinishing() && !ActivityUtils.isDestroyed(this.activity)) {
         this.buildDialog();
         boolean visible = false;
         // A background wins over the drawable and either makes the image visible; with neither,
         // the visible field decides, and imageWidth keeps the chosen drawable's intrinsic width.
         if (this.image.getBackground() != null) {
            this.imageWidth = this.image.getBackground().getIntrinsicWidth();
            visible = true;
         } else if (this.image.getDrawable() != null) {
            this.imageWidth = this.image.getDrawable().getIntrinsicWidth();
            visible = true;
         } else {
            visible = this.visible;
         }

         if (visible) {
            this.image.setVisibility(View.VISIBLE);
         } else {
            this.image.setVisibility(View.GONE);
         }

         try {
            if (this.dialog.getWindow() != null) {
               // Window animations are turned off so only the fade and scale started in
               // buildDialog play.
               this.dialog.getWindow().getAttributes().windowAnimations = 0;
            }

            this.dialog.show();
         } catch (Exception e) {
            return false;
         }

         // getIntrinsicWidth returns -1 for a drawable with no intrinsic size, such as a
         // ColorDrawable, so only a real width (for example 300) switches to CENTER_CROP; 0 or -1
         // keeps the layout's scale type.
         if (this.imageWidth > 0) {
            this.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
         }

         // MATCH_PARENT for both width and height makes the window full-screen.
         this.dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         this.logDialogShown();
         return true;
      } else {
         return false;
      }
   }

   /**
    * Hook called from buildDialog; overrides can fill the image some other way.
    */
   protected void applyImage(ImageView image) {
      image.setImageDrawable(this.getImageDrawable());
   }

   /**
    * Tap handlers run prepareHide first so an override can act before the closing animation; the
    * base prepareHide itself calls hide.
    */
   final void onActionTap() {
      this.prepareHide();
      this.hide();
   }

   final void onSecondaryTap() {
      this.prepareHide();
      this.hide();
   }

   final void onTertiaryTap() {
      this.prepareHide();
      this.hide();
   }

   final void onQuaternaryTap() {
      this.prepareHide();
      this.hide();
   }

   /**
    * getLayoutType picks the body: 0 and any unknown value share one layout, 1 adds the
    * text-layout hook, 2 and 3 add the card-layout hook. Title and subtitle are then bound, and
    * the R.id.mk text is hidden because it gets a null descriptor.
    */
   protected View inflateContent(LayoutInflater inflater, ViewGroup callerView) {
      View contentView;
      switch(this.getLayoutType()) {
      case 0:
         contentView = inflater.inflate(R.layout.i6, callerView, false);
         break;
      case 1:
         contentView = inflater.inflate(R.layout.i4, callerView, false);
         this.onTextLayoutAttached(contentView);
         break;
      case 2:
         contentView = inflater.inflate(R.layout.i7, callerView, false);
         this.onCardLayoutAttached(contentView);
         break;
      case 3:
         contentView = inflater.inflate(R.layout.md, callerView, false);
         this.onCardLayoutAttached(contentView);
         break;
      default:
         contentView = inflater.inflate(R.layout.i6, callerView, false);
      }

      TextView secondaryText = (TextView)contentView.findViewById(R.id.mj);
      TextView tertiaryText = (TextView)contentView.findViewById(R.id.mk);
      TextView quaternanyText = (TextView)contentView.findViewById(R.id.a2f);
      bindText(secondaryText, this.getTitleConfig());
      bindText(tertiaryText, (TextRun)null);
      bindText(quaternanyText, this.getSubtitleConfig());
      return contentView;
   }

   protected IndexedLabel getSecondaryStyle() {
      return null;
   }

   protected IndexedLabel getTertiaryStyle() {
      return null;
   }

   protected void onTextLayoutAttached(View contentView) {
   }

   /**
    * For subclasses after buildDialog: pushes the R.id.ku container down by the R.dimen.kh margin,
    * as setupAnimation does, and keeps the Lottie view from R.id.zr; the container's parent must
    * be a LinearLayout for the cast.
    */
   protected void bindAnimation() {
      View container = this.rootView.findViewById(R.id.ku);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
      params.topMargin = (int) this.activity.getResources().getDimension(R.dimen.kh);
      container.setLayoutParams(params);
      this.animationView = (LottieAnimationView)this.rootView.findViewById(R.id.zr);
   }

   protected void onCardLayoutAttached(View contentView) {
   }

   /**
    * Click target for the primary button; it goes straight to hide without prepareHide.
    */
   protected void onViewDismissed(View v) {
      this.hide();
   }

   protected void prepareHide() {
      this.hide();
   }

   /**
    * Registers under the simple class name; the callback logs a Launcher_PopUp_Conflict event
    * naming this dialog and those already showing, and logDialogDismiss removes the entry by the
    * same name.
    */
   protected void logDialogShown() {
      String className = this.getClass().getSimpleName();
      DialogTracker.register(className, (current, visible) -> {
         AnalyticsLogger.logEvent("Launcher_PopUp_Conflict", true,
            new String[]{"DialogWillShow", current, "DialogsShowing", visible.toString()});
      });
   }

   protected void logDialogDismiss() {
      String className = this.getClass().getSimpleName();
      DialogTracker.unregister(className);
   }

   /**
    * Does nothing once the activity is destroyed. With the animated views present it plays the
    * exit animation and dismisses after 320 ms, the length of the backdrop fade; the isShowing
    * check skips a second dismiss when hide runs twice or the dialog closed meanwhile.
    */
   public final void hide() {
      if (!ActivityUtils.isDestroyed(this.activity)) {
         if (this.fadeView != null && this.contentView != null) {
            this.fadeView.animate().setDuration(320L).alpha(0.0F).start();
            this.contentView.animate().scaleX(0.97F).scaleY(0.97F).alpha(0.0F).setDuration(280L).start();
            (new Handler()).postDelayed(() -> {
               if (this.dialog.isShowing()) {
                  this.dismissDialog();
               }

            }, 320L);
         } else {
            this.dismissDialog();
         }

      }
   }

   /**
    * Any exception from dismiss is printed rather than thrown, so the cancel and hide paths need
    * no handling.
    */
   private void dismissDialog() {
      try {
         this.dialog.dismiss();
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
      }

   }

   public static Context getAppContext() {
      return MainApplication.getAppContext();
   }

   /**
    * Keeps the RGB of color and scales only its alpha, by 0.3 when slate is -1 and by 0.5
    * otherwise; an opaque colour (alpha 255) becomes alpha round(76.5) = 77 or round(127.5) = 128.
    */
   public static int withAlpha(int color, int slate) {
      float multiplier = slate == -1 ? 0.3F : 0.5F;
      return Color.argb(Math.round(multiplier * Color.alpha(color)), Color.red(color), Color.green(color), Color.blue(color));
   }

   protected abstract int getLayoutType();

   protected abstract Drawable getPlaceholderDrawable();

   protected abstract int getDialogType();

   protected abstract TextRun getTitleConfig();

   protected abstract TextRun getSubtitleConfig();

   protected abstract IndexedLabel getPrimaryStyle();

   /**
    * Shows the view only for a non-null descriptor with non-empty text and hides it otherwise; the
    * size field is applied as the view's alpha, not its text size, and a null target is ignored.
    */
   private static void bindText(TextView target, TextRun descriptor) {
      if (target != null && descriptor != null && !TextUtils.isEmpty(descriptor.text)) {
         target.setVisibility(View.VISIBLE);
         target.setText(descriptor.text);
         target.setTextColor(descriptor.color);
         target.setAlpha(descriptor.size);
      } else if (target != null) {
         target.setVisibility(View.GONE);
      }

   }

   /**
    * Marks the view activated and takes its label and text colour from the descriptor, while
    * start, getLength() and flags go to DrawableFactory for the background; the descriptor must
    * not be null.
    */
   static void applyStyle(TextView target, IndexedLabel descriptor) {
      target.setActivated(true);
      target.setText(descriptor.label);
      target.setTextColor(descriptor.end);
      Drawable background = DrawableFactory.createDrawable(descriptor.start,
         descriptor.getLength(), descriptor.flags, false, true);
      target.setBackground(background);
   }

   /**
    * Moves the R.id.ku view down by R.dimen.kh, loads the animation named by string resource
    * source, fixes the view's height to R.dimen.fp and makes it loop without end; the first cast
    * needs a LinearLayout parent.
    */
   private static void setupAnimation(Context context, LottieAnimationView target, View container, int source) {
      View content = container.findViewById(R.id.ku);
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)content.getLayoutParams();
      params.topMargin = (int) context.getResources().getDimension(R.dimen.kh);
      content.setLayoutParams(params);
      target.setAnimation(context.getResources().getString(source));
      ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
      layoutParams.height = (int) context.getResources().getDimension(R.dimen.fp);
      target.setLayoutParams(layoutParams);
      target.setRepeatCount(ValueAnimator.INFINITE);
   }

   /**
    * Same layout choice as inflateContent but without the subclass hooks. Each of title,
    * description and disclaimer is made visible and filled only when non-null; unlike bindText, a
    * null leaves that view as the layout defines it, and an empty text is still shown.
    */
   private static View inflateTip(Context context, ViewGroup content, TextRun title,
                                  TextRun description, TextRun disclaimer, int layout) {
      LayoutInflater inflater = LayoutInflater.from(context);
      View tipView;
      switch(layout) {
      case 0:
         tipView = inflater.inflate(R.layout.i6, content, false);
         break;
      case 1:
         tipView = inflater.inflate(R.layout.i4, content, false);
         break;
      case 2:
         tipView = inflater.inflate(R.layout.i7, content, false);
         break;
      case 3:
         tipView = inflater.inflate(R.layout.md, content, false);
         break;
      default:
         tipView = inflater.inflate(R.layout.i6, content, false);
      }

      TextView secondaryText = (TextView)tipView.findViewById(R.id.mj);
      TextView quatenaryText = (TextView)tipView.findViewById(R.id.a2f);
      TextView tertiaryText = (TextView)tipView.findViewById(R.id.mk);
      if (title != null) {
         secondaryText.setVisibility(View.VISIBLE);
         secondaryText.setText(title.text);
         secondaryText.setTextColor(title.color);
         secondaryText.setAlpha(title.size);
      }

      if (description != null) {
         quatenaryText.setVisibility(View.VISIBLE);
         quatenaryText.setText(description.text);
         quatenaryText.setTextColor(description.color);
         quatenaryText.setAlpha(description.size);
      }

      if (disclaimer != null) {
         tertiaryText.setVisibility(View.VISIBLE);
         tertiaryText.setText(disclaimer.text);
         tertiaryText.setTextColor(disclaimer.color);
         tertiaryText.setAlpha(disclaimer.size);
      }

      return tipView;
   }
}
