/*
 * Base for safe-box activities; it always reports that a lock is required.
 */
package com.drarerix.emoticon.love.screen;

public class SafeBoxBaseActivity extends BaseLockActivity {

    @Override
    public final boolean isLockRequired() {
      return true;
    }
}
