package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.content.Intent;

/** Makes the intent of the screen the screen flash's settings lead back to. */
public interface SettingsEntryFactory {
    Intent create(Context context);
}
