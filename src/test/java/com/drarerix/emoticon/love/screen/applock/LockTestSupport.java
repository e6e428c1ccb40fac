package com.drarerix.emoticon.love.screen.applock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;

import org.robolectric.RuntimeEnvironment;

/** Shared set-up of the lock tests: the app context, an installed app and PIN typing. */
final class LockTestSupport {
    private LockTestSupport() {
    }

    static Context init() {
        Context context = RuntimeEnvironment.getApplication();
        MainApplication.appContext = context;
        return context;
    }

    static void installApp(String pkg, String label) {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        ri.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    /** Taps the digits of pin on the keyboard. */
    static void typePin(PINKeyboardView keyboard, String pin) {
        for (char c : pin.toCharArray()) {
            findKey(keyboard, String.valueOf(c)).performClick();
        }
    }

    private static View findKey(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findKey(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
