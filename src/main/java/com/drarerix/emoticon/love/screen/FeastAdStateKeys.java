/*
 * Builds a per-type state key, e.g. type 3 gives FeastAdState3.
 */
package com.drarerix.emoticon.love.screen;

public final class FeastAdStateKeys {
    public static String getStateKey(int type) {
        return "FeastAdState" + type;
    }
}
