/*
 * Holds the choices made during the safe-box guide: the password, its style, and the files picked
 * to hide. completeSetup saves them, opens the safe-box home screen, hides the picked files, and
 * discards the singleton.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.drarerix.emoticon.love.screen.safebox.FileInfo;
import com.drarerix.emoticon.love.screen.safebox.SafeBoxHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class SafeBoxSetup {
  private static volatile SafeBoxSetup instance;
  private int passwordStyle = 101;
  /**
   * Filled by the guide screens; completeSetup hides a copy of it, and the whole list goes away
   * with the singleton.
   */
  public final List<FileInfo> pendingFiles = new ArrayList<>();
  public String password = "";

  private SafeBoxSetup() {
  }

  public static SafeBoxSetup getInstance() {
    SafeBoxSetup inst;
    if (instance == null) {
      synchronized (SafeBoxSetup.class) {
        if (instance == null) {
          inst = new SafeBoxSetup();
          instance = inst;
        }
      }
    }
    return instance;
  }

  public final void setPassword(String pwd, int style) {
    password = pwd;
    passwordStyle = style;
  }

  public final void completeSetup(GuideActivity activity) {
    // A style other than 101 or 102 saves nothing. An empty password saves the style alone, and
    // PasswordSettings.isPasswordSet then still reports false.
    switch (passwordStyle) {
      case 101:
        PasswordSettings.setPasswordStyle(101);
        String gesturePwd = password;
        if (!TextUtils.isEmpty(gesturePwd)) {
          PrefsManager.getStore("optimizer_safe_box").putString(
              "PREF_KEY_GESTURE_PASSWORD", gesturePwd);
        }
        break;
      case 102:
        PasswordSettings.setPasswordStyle(102);
        String pinPwd = password;
        if (!TextUtils.isEmpty(pinPwd)) {
          PrefsManager.getStore("optimizer_safe_box").putString(
              "PREF_KEY_PIN_PASSWORD", pinPwd);
        }
        break;
    }
    // Marks the current screen session as unlocked, so LockGuardActivity does not ask for the
    // password that was just set.
    LockGuardActivity.setUnlockToken(ScreenState.getToken());
    activity.startActivity(new Intent(activity, SafeBoxHomeActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
        .putExtra("INTENT_EXTRA_IS_FIRST_LAUNCH_AFTER_GUIDE", true));
    // Files are moved only after the home screen is started; hideFiles sorts its list, so it gets
    // a copy.
    HiddenMediaManager.getInstance().hideFiles(new ArrayList(pendingFiles));
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
    // Clearing the singleton makes the next getInstance start a new setup with empty state.
    instance = null;
  }
}
