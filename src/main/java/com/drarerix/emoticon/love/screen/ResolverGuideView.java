package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Overlay that guides the user through the system home chooser. Its layout and the steps shown
 * depend on the detected WizardType.
 */
public final class ResolverGuideView extends OverlayFrameLayout {
// ------------------------------------------类型------------------------------------------

  public enum WizardType {
    SELECT_LAUNCHER, TAP_ALWAYS, TWO_STEPS, XIAOMI, VIVO,TWO_STEPS_REVERSE
  }

  /**
   * Shared by all instances and overwritten by every detection. It stays null until the first
   * detection runs.
   */
  private static WizardType resolvedType = null;

// -----------------------------------------属性区-----------------------------------------

  private boolean slideIn;

// ----------------------------------构造函数和初始化---------------------------------------

  public ResolverGuideView(Context context, Object slideIn) {
    super(context);
    // Null means false. Any non-Boolean argument throws ClassCastException.
    this.slideIn = (Boolean) (slideIn == null ? Boolean.FALSE : slideIn);
    final WizardType wizardType = detectWizardType(context);
    final ViewGroup layout;
    // The Xiaomi layout sits at the bottom, 20dp up. The Vivo layout depends on
    // isSelectLauncherApi21.
    if (wizardType == WizardType.XIAOMI) {
      layout = (ViewGroup) LayoutInflater.from(context).inflate(
              R.layout.q4, this, false);
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
      params.gravity = Gravity.BOTTOM;
      params.bottomMargin = DisplayUtils2.dpToPx(20);
      addView(layout, params);
    } else if (wizardType == WizardType.VIVO) {
      layout = (ViewGroup) LayoutInflater.from(context).inflate(
              DeviceInfo.isSelectLauncherApi21()?R.layout.q3:R.layout.q2, this, false);
      addView(layout);
    } else {
      layout = (ViewGroup) LayoutInflater.from(context).inflate(
              R.layout.q1, this, false);
      addView(layout);

      // In the default layout, the quoted phrase in both notices is shown in bold.
      TextView tv_guide_no_home1 = (TextView) findViewById(R.id.b53);
      TextView tv_guide_no_home2 = (TextView) findViewById(R.id.b58);
      setPartBold(tv_guide_no_home1);
      setPartBold(tv_guide_no_home2);

      // The layout's background must be a GradientDrawable or this cast throws.
      GradientDrawable bgDrawable = (GradientDrawable) layout.getBackground();
      bgDrawable.setColor(0xffffffff);
      FrameLayout.LayoutParams layoutParams =
              (FrameLayout.LayoutParams) layout.getLayoutParams();
      int margin = DisplayUtils2.dpToPx(8);
      layoutParams.leftMargin = margin;
      layoutParams.rightMargin = margin;
      layoutParams.topMargin = DisplayUtils2.dpToPx(9);
      // Start and end margins exist only from API 17. Left and right margins cover older versions.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
      }
      layoutParams.height = DisplayUtils2.dpToPx(97);
      layout.requestLayout();
    }

    // Remove parts from default layout
    switch (wizardType) {
      // Hides b52 and moves the b56 step down by R.dimen.rl.
      case TWO_STEPS:
        layout.findViewById(R.id.b52).setVisibility(GONE);
        final LinearLayout steps2 = (LinearLayout) layout.findViewById(R.id.b56);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) steps2.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.rl);
        requestLayout();
        break;
      // Leaves only the b53 and b58 views visible out of the optional parts.
      case TAP_ALWAYS:
        layout.findViewById(R.id.b52).setVisibility(GONE);
        layout.findViewById(R.id.b54).setVisibility(GONE);
        layout.findViewById(R.id.b57).setVisibility(GONE);
        break;
      case SELECT_LAUNCHER:
        layout.findViewById(R.id.b52).setVisibility(GONE);
        layout.findViewById(R.id.b55).setVisibility(GONE);
        layout.findViewById(R.id.b56).setVisibility(GONE);
        // Count this guide only once per manager instance
        DefaultLauncherChecker manager = DefaultLauncherChecker.getInstance();
        if (!manager.guideShown) {
          manager.guideShown = true;
          manager.remainingTimes--;
        }
        break;

      // b5_ is INVISIBLE rather than GONE, so it keeps its space. b59 moves up 10dp and fades in.
      case XIAOMI:
        View guide_no_home = layout.findViewById(R.id.b5_);
        guide_no_home.setVisibility(INVISIBLE);
        View guide = layout.findViewById(R.id.b59);
        guide.animate().translationYBy(DisplayUtils2.dpToPx(-10)).setDuration(400).start();
        guide.animate().alpha(1).setDuration(80*2).start();
        break;
      // Both views fade in over 320 ms after a 300 ms delay.
      case VIVO:
        View vivoGuide = layout.findViewById(R.id.b59);
        vivoGuide.animate().alpha(1).setDuration(320).setStartDelay(300).start();
        View vivoGuideHand = layout.findViewById(R.id.b5a);
        vivoGuideHand.animate().alpha(1).setDuration(320).setStartDelay(300).start();
        break;
      // Keeps b52 and b54, relabels b54's index as "2" and hides the third step.
      case TWO_STEPS_REVERSE:
        LinearLayout step2 = (LinearLayout) layout.findViewById(R.id.b54);
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) step2.getLayoutParams();
        params2.topMargin = getResources().getDimensionPixelOffset(R.dimen.rl);
        requestLayout();
        TextView index2 = (TextView) step2.findViewById(R.id.b55);
        index2.setText("2");
        LinearLayout step3 = (LinearLayout) layout.findViewById(R.id.b56);
        step3.setVisibility(GONE);
        break;
    }

  }


// ---------------------------------------公共函数区-------------------------------------------

  private void setPartBold(TextView notice) {
    // The text must contain straight quotes, or else curly quotes, if neither is found the start
    // is -1. The bold span covers everything from the first quote through the last one, quotes
    // included. For `Tap "Always" now` it covers positions 4 to 11, so setSpan gets 4 and 12.
    SpannableStringBuilder style = new SpannableStringBuilder(notice.getText());
    int nStart = notice.getText().toString().indexOf("\"");
    int nEnd = notice.getText().toString().lastIndexOf("\"");

    if (-1 == nStart) {
      nStart = notice.getText().toString().indexOf("“");
      nEnd = notice.getText().toString().lastIndexOf("”");
    }

    style.setSpan(new StyleSpan(Typeface.BOLD), nStart, nEnd + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    notice.setText(style);
  }

  /**
   * The checks run in order, and each match overwrites the earlier result, so Vivo beats Xiaomi
   * and Xiaomi beats every API-based rule. The result is also stored in resolvedType.
   */
  private static WizardType detectWizardType(Context context) {
      WizardType wizardType = WizardType.TWO_STEPS;
      int api = Build.VERSION.SDK_INT;
      if (DeviceInfo.isSelectLauncherDevice && Build.VERSION_CODES.LOLLIPOP_MR1 <= api && api <= Build.VERSION_CODES.N ) {
          wizardType = WizardType.SELECT_LAUNCHER;
      }

      if ((DeviceInfo.isLegacyReverseDevice && api < Build.VERSION_CODES.KITKAT)
              || (DeviceInfo.isReverseApi22Device&& api == Build.VERSION_CODES.LOLLIPOP_MR1 )
              || (DeviceInfo.isReverseApi22Alt && api == Build.VERSION_CODES.LOLLIPOP_MR1)
              || (DeviceInfo.isReverseApi21Device && api == Build.VERSION_CODES.LOLLIPOP)) {
          wizardType = WizardType.TWO_STEPS_REVERSE;
      }

      if ((DeviceInfo.isTapAlwaysDevice && api >= Build.VERSION_CODES.LOLLIPOP)
              || (DeviceInfo.isSelectLauncherDevice && Build.VERSION_CODES.KITKAT <= api && api <= Build.VERSION_CODES.LOLLIPOP  )
              || (DeviceInfo.isTapAlways22To23 && Build.VERSION_CODES.LOLLIPOP_MR1 <= api && api <= Build.VERSION_CODES.M)
              || (DeviceInfo.isTapAlways22To23Alt && Build.VERSION_CODES.LOLLIPOP_MR1 <= api && api <= Build.VERSION_CODES.M)
              || (DeviceInfo.isLegacyReverseDevice && api >= Build.VERSION_CODES.KITKAT)) {
          // If this app was the last chosen home, only tapping Always is needed. If another
          // package was, the user must pick this launcher. If none was found, both steps are
          // shown.
          String packageName  = getLastChosenPackageInResolve();

          if(TextUtils.equals(packageName, context.getPackageName())){
              wizardType = WizardType.TAP_ALWAYS;
          }else {
              if (!TextUtils.isEmpty(packageName)) {
                  wizardType = WizardType.SELECT_LAUNCHER;
              } else {
                  wizardType = WizardType.TWO_STEPS;
              }
          }
      }

      if (DeviceInfo.isSelectLauncherApi21Device && api == Build.VERSION_CODES.LOLLIPOP) {
          wizardType = WizardType.SELECT_LAUNCHER;
      }

      if (DeviceInfo.isSelectLauncherApi23 && api == Build.VERSION_CODES.M) {
          wizardType = WizardType.SELECT_LAUNCHER;
      }

      if (DeviceInfo.isXiaomiDevice) {
        wizardType = WizardType.XIAOMI;
      }

      if (DeviceInfo.isVivoDevice){
        wizardType = WizardType.VIVO;
      }



      resolvedType = wizardType;
      return wizardType;
  }

  /**
   * Detects with the application context when nothing has been detected yet. VIVO has no string
   * and gives "".
   */
  public static String getWizardTypeString() {

    if(resolvedType == null){
      resolvedType = detectWizardType(MainApplication.getAppContext());
    }
    switch (resolvedType){
      case SELECT_LAUNCHER:
        return "Resolver::SelectLauncher";
      case TAP_ALWAYS:
        return  "Resolver::TapAlways";
      case TWO_STEPS:
        return "Resolver::TwoSteps";
      case XIAOMI:
        return "Resolver::Xiaomi";
      case TWO_STEPS_REVERSE:
        return "Resolver::TwoStepsReverse";
      default:
        return "";
    }
  }

  public static WizardType getResolvedType() {
    return resolvedType;
  }

  @SuppressLint("WrongConstant")
  public static String getLastChosenPackageInResolve() {
    final ContentResolver resolver = MainApplication.getAppContext().getContentResolver();
    final Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    intent.setComponent(null);
    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    String resolvePackageName = "";

    try {
      Class<?> mCls = ClassLoaderHelper.loadClass("android.app.AppGlobals");
      Object mObj = ClassLoaderHelper.getMethod(mCls, "getPackageManager", new Class[0]).invoke(mCls);

      Class<?> mCls2 = ClassLoaderHelper.loadClass("android.content.pm.IPackageManager");
      Method mMethod2 = ClassLoaderHelper.getMethod(mCls2, "getLastChosenActivity",
              Intent.class, String.class, int.class);
      ResolveInfo result = (ResolveInfo) mMethod2.invoke(mObj, intent, intent.resolveTypeIfNeeded(resolver), 0x00010000);

      resolvePackageName = result.activityInfo.packageName;
    } catch (Exception e) {
    }
    return resolvePackageName;
  }

  /**
   * Tries to record this app's Launcher as the last chosen HOME activity through the same
   * interface. Any exception is swallowed.
   */
  public static void setLastChosenActivityToSelf() {
    Intent intent = new Intent();
    intent.setAction("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.HOME");
    Context context = MainApplication.getAppContext();
    try {
      ContentResolver resolver = context.getContentResolver();
      String resolvedType = intent.resolveTypeIfNeeded(resolver);

      IntentFilter filter = new IntentFilter();
      filter.addAction("android.intent.action.MAIN");
      filter.addCategory("android.intent.category.HOME");
      filter.addCategory("android.intent.category.DEFAULT");

      Class<?> mCls = Class.forName("android.app.AppGlobals");
      Object mObj = mCls.getMethod("getPackageManager", (Class[]) null).invoke(mCls);

      Class<?> mCls2 = Class.forName("android.content.pm.IPackageManager");
      Method mMethod2 = mCls2.getMethod("setLastChosenActivity", Intent.class,  String.class,
              int.class,
              IntentFilter.class, int.class, ComponentName.class);
      mMethod2.invoke(mObj, intent, resolvedType, 0x00010000, filter, 0x00108000, new ComponentName(context, Launcher.class));
    } catch (Exception e) {
      e.getMessage();
    }
  }

  @SuppressLint("WrongConstant")
  public static void setLastChosenActivity(Context context) {
    try {
      final Intent intent = new Intent(Intent.ACTION_MAIN);
      intent.addCategory(Intent.CATEGORY_HOME);
      intent.setComponent(null);
      intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      ContentResolver resolver = context.getContentResolver();
      String resolvedType = intent.resolveTypeIfNeeded(resolver);

      Class<?> mCls = Class.forName("android.app.AppGlobals");
      Object mObj = mCls.getMethod("getPackageManager").invoke(mCls, (Object[]) null);
      Class<?> mCls2 = Class.forName("android.content.pm.IPackageManager");
      Method mMethod2 = mCls2.getMethod("setLastChosenActivity", Intent.class,String.class,
              int.class,
              IntentFilter.class, int.class, ComponentName.class);

      int flag = 0x00010000;
      mMethod2.invoke(mObj, intent,resolvedType,flag,null,0,null);

    } catch (Exception e) {
    }
  }

// ---------------------------------------事件处理区--------------------------------------------

  @Override
  public void setHelper(final CardInfo cardInfo) {
    // Waits for layout so getHeight is known. Without slideIn the view starts one height above its
    // place. Either way it fades in over 250 ms. The listener removes itself, so this plays once.
    this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (!slideIn) {
          setTranslationY(-getHeight());
        }
        setAlpha(0.0f);
        animate()
                .translationY(0)
                .alpha(1)
                .setDuration(250)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }
    });
  }

  /**
   * 组件状态
   * @param active
   */
  @Override
  public void setActive(boolean active) {
    // The active flag is not read. On select-launcher devices at API 22 and up the guide closes at
    // once. Otherwise it closes when a 200 ms animation ends. With slideIn set, that animation
    // queues no translation.
    final Runnable dismissAction = new DismissAction(ResolverGuideView.this);

    if (DeviceInfo.isSelectLauncherDevice && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      dismissAction.run();
    } else {
      ViewPropertyAnimator animator = animate();
      if (!slideIn) {
        animator.translationY(-getHeight());
      }
      animator
              .setDuration(200L)
              .setInterpolator(new AccelerateDecelerateInterpolator())
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                  dismissAction.run();
                }
              }).start();
    }
  }
}
