/*
 * Contract a screen-flash feature implements: on/off switches and a default theme, factories for
 * guide, permission and config objects, a cancellation token, options, a target class, and
 * prepare, release and cleanup lifecycle hooks.
 */
package com.drarerix.emoticon.love.screen;

import com.bravoria.call.activity.InCallThemeGuideActivity;
import com.bravoria.call.activity.RequestPermissionsActivity;

public interface ScreenFlashProvider {
    void cleanup();

    InCallThemeGuideActivity.GuideStyle createGuideStyle();

    InCallThemeGuideActivity.GuideCallback createGuideCallback();

    Config2.Section createSection();

    RequestPermissionsActivity.Listener createPermissionCallback();

    RequestPermissionsActivity.GuideListener createPermissionListener();

    CancellationToken getCancellationToken();

    int getDefaultTheme();

    FlashOptions getOptions();

    Class getTargetClass();

    boolean isDefaultSwitchOn();

    boolean isEnabled();

    NoOpHandle noOpHandle();

    void prepare();

    void release();
}
