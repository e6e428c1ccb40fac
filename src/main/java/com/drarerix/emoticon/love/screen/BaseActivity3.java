package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.drarerix.emoticon.love.screen.applock.AppLockProvider;
import com.drarerix.emoticon.love.screen.applock.lockscreen.SelfLockActivity;

/**
 * Base of the app lock's own screens. While app lock is on, each screen asks for the password
 * (SelfLockActivity, request 6635) unless it was given in the current foreground session.
 */
public class BaseActivity3 extends BaseActivity2 {
    private static int excludedId = -1;

    public static int getExcludedId() {
        return excludedId;
    }

    public static void setExcludedId(int id) {
        excludedId = id;
    }

    /** The password was just set in the guide, so this session counts as unlocked. */
    public static void onGuideFinished(Context context) {
        ForegroundTracker.getInstance();
        setExcludedId(ForegroundTracker.getForegroundId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ForegroundTracker.getInstance();
        applyStatusBarColor();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppLockProvider.isLockRequired() && ForegroundTracker.getForegroundId() != excludedId) {
            startActivityForResult(new Intent(this, SelfLockActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), 6635);
        }
    }

    public void applyStatusBarColor() {
    }

    public void initToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBarHelper getActionBarHelper() {
        return getSupportActionBar() == null ? null : new ActionBarHelper(getSupportActionBar());
    }

    public ActionHelper getActionHelper() {
        return new ActionHelper();
    }

    public void showAlertDialog(android.app.AlertDialog dialog) {
        showDialog(dialog);
    }

    public final class ActionHelper {
        public ActionBarWrapper getActionBar() {
            return getSupportActionBar() == null ? null : new ActionBarWrapper(getSupportActionBar());
        }
    }
}
