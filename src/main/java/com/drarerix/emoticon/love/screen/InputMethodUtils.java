/*
 * Reports whether this app's input method is enabled and whether it is the system default. Both
 * checks use the enabled-method list from InputMethodManager. The enabled check matches entries by
 * package name. The default check reads the default method id from secure settings and compares
 * the package name only of the enabled entry whose id matches.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Collections;
import java.util.List;

public final class InputMethodUtils {
    public static synchronized List<InputMethodInfo> getEnabledInputMethods() {
        InputMethodManager inputMethodManager = (InputMethodManager) MainApplication.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Any failure gives an empty list, so both checks below then return false.
            return inputMethodManager.getEnabledInputMethodList();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return Collections.emptyList();
        }
    }

    public static boolean isOwnInputMethodEnabled() {
        for (InputMethodInfo next : getEnabledInputMethods()) {
            if (TextUtils.equals(next.getPackageName(), MainApplication.getAppContext().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOwnInputMethodDefault() {
        List<InputMethodInfo> enabledInputMethods = getEnabledInputMethods();
        // If the setting is missing or names a method not in the enabled list, no entry matches
        // and the result is false.
        String string = Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(), "default_input_method");
        for (InputMethodInfo next : enabledInputMethods) {
            if (TextUtils.equals(next.getId(), string)) {
                return TextUtils.equals(next.getPackageName(), MainApplication.getAppContext().getPackageName());
            }
        }
        return false;
    }
}
