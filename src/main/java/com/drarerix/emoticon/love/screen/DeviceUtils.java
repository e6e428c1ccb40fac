/*
 * Static helpers for device state: SDK-level flags computed when the class loads, ROM flags,
 * layout direction, touch hit tests, and keyguard, screen, SIM, launcher and permission checks.
 * They read system services or resources, or call other helpers. isKeyguardLocked calls the
 * KeyguardManager method by reflection through ReflectionCache, and it returns the caller's
 * fallback when the lookup or the call fails.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public final class DeviceUtils {
    /**
     * Old ROMs that let an overlay cover the lock screen in full: 4.3 and 4.4 builds, none known
     * here, so all stay false.
     */
    public static boolean isKitKatLockScreenRom;
    public static boolean isJellyBeanLockScreenRom;
    public static boolean isJellyBeanOverlayRom;
    public static boolean isKitKatOverlayRom;
    /**
     * Evaluated once at class load from the running SDK level.
     */
    public final static boolean isPreJellyBean = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN;
    public final static boolean isJellyBeanMr2OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    public final static boolean isLollipopOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    private static final Pattern WHITESPACE_PATTERN = Pattern.compile("^[\\s|\\p{javaSpaceChar}]*(.*)[\\s|\\p{javaSpaceChar}]*$");
    private static int callCount = 0;
    private static int dismissCount = 0;

    /** MIUI, whose Marshmallow builds keep the screen flash from starting. */
    public static boolean isSpecialRom() {
        return RomInfo.isMiui;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtl() {
        Resources resources = AppContext.getAppContext().getResources();
        // The SDK check short-circuits first, so the layout direction is only read on API 17 and
        // later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Hit test in screen coordinates: the drawing rect is shifted by the view's on-screen position
     * and checked against the raw touch point. A 100 by 50 view at (10, 200) covers x from 10 to
     * 110 and y from 200 to 250. A null view returns false.
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view != null) {
            Rect rect = new Rect();
            view.getDrawingRect(rect);

            int[] location = new int[2];
            view.getLocationOnScreen(location);

            RectF rectF = new RectF(rect);
            rectF.offset(location[0], location[1]);

            return rectF.contains(event.getRawX(), event.getRawY());
        }

        return false;
    }

    // Falls back to the given value when the reflective call fails
    public static boolean isKeyguardLocked(Context context, boolean isKeyguardLocked) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        try {
            // The lookup is cached across calls and has no parameter types, so the no-argument
            // method is found. setAccessible is applied on every call.
            Method m = ReflectionCache.getCachedMethod(KeyguardManager.class, "isKeyguardLocked");
            m.setAccessible(true);
            // The fallback is replaced only on success. Each caught failure prints its stack trace
            // and keeps the caller's value.
            isKeyguardLocked = (boolean) m.invoke(keyguardManager);
        } catch (NoSuchMethodException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return isKeyguardLocked;
    }

    public static boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    public static boolean isDefaultLauncher() {
        return FeatureFlags3.isDefaultLauncher();
    }

    /** Whether this app holds the given runtime permission. */
    public static boolean hasPermission(String permission) {
        return PermissionUtils.hasPermissions(MainApplication.getAppContext(), permission);
    }

    /** Whether a SIM card is in and ready. */
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager counts as no SIM, and any state other than ready returns false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
