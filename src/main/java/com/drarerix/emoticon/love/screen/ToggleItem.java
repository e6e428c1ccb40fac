/*
 * A list row pairing an ad config with an enabled flag, with view type 5.
 */
package com.drarerix.emoticon.love.screen;

public final class ToggleItem implements ListItem
{
    public AdConfig2 config;
    public boolean enabled;

    @Override
    public final int getViewType() {
        return 5;
    }
}
