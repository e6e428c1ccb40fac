/*
 * Static helpers for device state and time formatting. The version flags are computed once, when
 * the class loads. isRtl checks the app's layout direction, while isKeyguardLocked and isScreenOn
 * query system services. formatTimeAgo turns a timestamp into one of three labels: elapsed minutes
 * when it is under ten minutes old, a clock time when it falls earlier today, and month and day
 * otherwise.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.DateUtils;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * SystemUtils.
 */
public final class SystemUtils {

    /**
     * Evaluated once, when the class loads, from the SDK level of the running device.
     */
    public static final boolean preJellyBean = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;

    public static final boolean jellyBeanMr2OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    public static final boolean lollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private static final Pattern trimPattern = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtl() {
        @SuppressLint("Recycle") final Resources res = MainApplication.getAppContext().getResources();
        // The SDK check comes first, so getLayoutDirection, added in API 17, is never called on
        // older devices.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /*
     * Asks KeyguardManager.isKeyguardLocked through reflection; returns the given default when the call fails.
     */
    public static boolean isKeyguardLocked(Context context, boolean defaultValue) {
        KeyguardManager kgMgr = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE));

        try {
            Method method = ReflectionCache.getCachedMethod(KeyguardManager.class, "isKeyguardLocked");
            method.setAccessible(true);
            // defaultValue is replaced only when invoke succeeds; each caught failure is logged
            // and the caller's value is returned unchanged.
            defaultValue = (Boolean) method.invoke(kgMgr);

        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return defaultValue;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return mPowerManager.isScreenOn();
    }


    private static int hitCount = 0;

    private static int lastCount = 0;

    public static String formatTimeAgo(long timeMillis) {
        long currentTime = System.currentTimeMillis();

        // Under ten minutes, the elapsed minutes are rounded down with a floor of 1: 30 seconds
        // shows 1, 9 minutes 59 seconds shows 9, and a future timestamp also shows 1.
        if (currentTime - timeMillis < 10 * 60 * 1000) {
            return String.format(MainApplication.getAppContext().getString(R.string.acb_message_time_ago),
                    Math.max(1, (currentTime - timeMillis) / (60 * 1000)));

        } else if (DateUtils.isToday(timeMillis)) {
            // An older stamp from today shows a 12-hour clock with an AM/PM marker, for example
            // 3:07 PM.
            return new SimpleDateFormat("h:mm aa").format(timeMillis);
        }

        // Anything from before today shows a two-digit month and day with no year.
        return new SimpleDateFormat("MM/dd").format(timeMillis);
    }

}
