package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Screen sizes, density conversions and layout direction.
 */
public final class DisplayUtils2 {
    private static float density = -1f;

    private DisplayUtils2() {
    }

    private static Resources resources() {
        Context context = AppContext.getAppContext();
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static float getDensity() {
        if (density <= 0f) {
            density = resources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * getDensity());
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPxInt(int dp) {
        return dpToPx((float) dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp(int dp) {
        return dpToPx((float) dp);
    }

    public static boolean isRtl() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

    public static boolean isLayoutRtl() {
        return isRtl();
    }

    public static boolean isRightToLeft() {
        return isRtl();
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int screenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** The whole display's height, the system bars included. */
    public static int getRealHeight(Context context) {
        return getScreenHeight(context);
    }

    public static int getScreenShortSide(Context context) {
        DisplayMetrics metrics = realMetrics(context);
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** The height of the app's window: the screen less the bars the system keeps. */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The height left to content below the status bar and above the navigation bar. */
    public static int getContentHeight(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context) - getNavigationBarHeight(context);
    }

    public static int getBottomOffset(Context context) {
        return getScreenHeight(context);
    }

    public static int getDefaultLimit(Context context) {
        return getScreenWidth(context);
    }

    private static int dimen(Context context, String name) {
        Resources res = context.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return dimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return dimen(context, "navigation_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    public static Locale getLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return config.getLocales().get(0);
        }
        return config.locale;
    }

    /** Tablets: the smallest side is at least 600dp. */
    public static boolean isLargeScreen() {
        return resources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Phones in landscape put the hotseat at the right edge. */
    public static boolean isHotseatOnRight() {
        return resources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && !isLargeScreen();
    }
}
