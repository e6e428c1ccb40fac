/*
 * Base for adapter rows; viewType selects each row's layout and binding.
 */
package com.drarerix.emoticon.love.screen;

public abstract class ChargingShowItem {
    public int viewType;
}
