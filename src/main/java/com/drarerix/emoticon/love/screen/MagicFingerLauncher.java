/*
 * Runnable that updates the desktop model's entry for a fixed feature component, using the context
 * given at construction.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;

final class MagicFingerLauncher implements Runnable {

    private final Context context;

    @Override
    public final void run() {
        final Context appContext = this.context;
        ComponentName magicFingerComponent = new ComponentName("feature", "magic.finger");
        LauncherApplication.isMagicFingerEnabled();
        DesktopModel.updateComponent(appContext, magicFingerComponent);
    }

    MagicFingerLauncher(Context context) {
        this.context = context;
    }
}
