/*
 * Base for handlers that switch the launcher's state based on its current screen, and that set the
 * navigation bar's black tint.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Color;

public abstract class LauncherStateHandler
{
    protected Launcher launcher;

    public final void showCustomContent()
    {
        // Switches to custom content only while the current screen is an overlay.
        if ((this.launcher.screenManager.getCurrent() instanceof BaseOverlayView))
            this.launcher.showState(Launcher.LauncherState.CUSTOM_CONTENT);
    }

    public final void showWorkspace()
    {
        // Switches to the workspace only when no screen is current.
        if (this.launcher.screenManager.getCurrent() == null)
            this.launcher.showState(Launcher.LauncherState.WORKSPACE);
    }

    public final void setNavigationBarAlpha(float paramFloat)
    {
        if ((FeatureFlags2.ATLEAST_LOLLIPOP) && (FeatureFlags2.ATLEAST_LOLLIPOP))
            this.launcher.getWindow().setNavigationBarColor(Color.argb((int)(255.0F * paramFloat), 0, 0, 0));
    }

    public abstract boolean hasContent();
}
