package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.drarerix.emoticon.love.screen.applock.view.LockPatternView;

/**
 * The app lock's 3x3 pattern pad for the hidden apps. The pattern is the string of the touched
 * dots' numbers (1 to 9) in order. Without a password to verify, a finished pattern is handed on
 * as a new one; with one, the view reports whether the two match.
 */
public class UnlockPatternView extends LockPatternView {
    public interface PatternResultListener {
        void onPatternComplete(String pattern);

        void onPatternVerified(boolean correct);
    }

    private PatternResultListener resultListener;
    private String passwordToVerify;

    public UnlockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGestureFinishListener((count, cells) -> finishPattern(cells));
    }

    public void setResultListener(PatternResultListener listener) {
        resultListener = listener;
    }

    /** The stored pattern the next one drawn is checked against; null to record a new one. */
    public void setPasswordToVerify(String password) {
        passwordToVerify = password;
    }

    /** Shakes the given view to tell of a wrong or empty pattern. */
    public static void animateError(View view) {
        ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 12, -12, 0).setDuration(400).start();
    }

    /** cells: the pad's password, the dots' indexes 0-8. */
    private void finishPattern(String cells) {
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < cells.length(); i++) {
            pattern.append(cells.charAt(i) - '0' + 1);
        }
        setState(0);
        if (resultListener == null) {
            return;
        }
        if (passwordToVerify == null) {
            resultListener.onPatternComplete(pattern.toString());
        } else {
            resultListener.onPatternVerified(passwordToVerify.contentEquals(pattern));
        }
    }
}
