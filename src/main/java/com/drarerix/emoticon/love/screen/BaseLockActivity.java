package com.drarerix.emoticon.love.screen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * Base of the lock screens and of the screens they guard. A subclass may give its own theme and
 * content, and says whether it needs the lock and whether a password is set.
 */
public class BaseLockActivity extends BaseActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getThemeResId() != 0) {
            setTheme(getThemeResId());
        }
        super.onCreate(savedInstanceState);
        ForegroundTracker.getInstance();
        onSetupContent();
    }

    public int getThemeResId() {
        return 0;
    }

    public void onSetupContent() {
    }

    public boolean isLockRequired() {
        return false;
    }

    public boolean isPasswordSet() {
        return isLockEnabled();
    }

    public boolean isLockEnabled() {
        return false;
    }

    public void setSupportToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public CompatDelegate getCompatDelegate() {
        return new CompatDelegate();
    }

    public final class CompatDelegate {
        public ActionBarHelper getActionBarHelper() {
            return new ActionBarHelper(getSupportActionBar());
        }
    }
}
