package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

/** Decides which activities the app list takes in. */
public interface AppFilter {
    boolean accepts(ComponentName componentName);
}
