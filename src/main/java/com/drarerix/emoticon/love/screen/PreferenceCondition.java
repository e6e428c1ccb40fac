/*
 * Trigger condition that keeps a true value only when a stored integer preference equals an
 * expected value.
 */
package com.drarerix.emoticon.love.screen;

public final class PreferenceCondition extends TriggerCondition {
    String key;
    private int expectedValue;
    private String prefKey;

    @Override
    final void updateState(boolean value) {
        boolean state = value;
        int configState = 0;
        if (state) {
            configState = PrefsManager.getInstance(AppContext2.prefsContext).getInt(prefKey);
        }
        // Example: value true, stored 2, expected 1 gives false; a false value always stays false.
        state = (configState == expectedValue ? state : false);
        super.updateState(state);
    }
}
