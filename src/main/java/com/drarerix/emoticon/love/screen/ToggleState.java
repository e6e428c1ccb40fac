/*
 * Holds one mutable on/off flag that is read and written directly.
 */
package com.drarerix.emoticon.love.screen;

public final class ToggleState {
    public boolean enabled;
}
