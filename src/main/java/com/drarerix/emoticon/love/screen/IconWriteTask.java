/*
 * Runnable that hands its prepared content values to AppInfoProvider2.write on whatever thread
 * runs it.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.ContentValues;

final class IconWriteTask implements Runnable {

    private final ContentValues values;
    private final ComponentName component;
    IconWriteTask(ContentValues values, ComponentName component) {
      this.values = values;
      this.component = component;
    }

    @Override
    public final void run() {
      AppInfoProvider2.write(this.values);
    }

}
