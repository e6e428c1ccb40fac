/*
 * COMMON badge handler for packages that BadgeUtils reports as natively supported. init registers
 * an AppBadgeReceiver for count-update broadcasts. Because of the null check on the listener
 * field, repeated register or unregister calls have no extra effect. Enabling a badge posts a task
 * to the UI handler that reads the component's count from DesktopModel and sends it through
 * BadgeManager.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;

public final class CommonBadgeHandler2 extends BadgeHandler {
    private AppBadgeReceiver listener;

    @Override
    public final BadgeType getBadgeType() {
        return BadgeType.COMMON;
    }

    @Override
    final boolean isSupported(final ComponentName componentName) {
        return componentName != null && BadgeUtils.isNativeSupported(componentName.getPackageName());
    }

    @Override
    public final void onBadgeEnabled(final ComponentName componentName) {
        // Posting runs the lookup and send later on the UI handler, not in the caller.
        UiHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BadgeManager.sendBadgeCount(componentName, DesktopModel.getBadgeCount(MainApplication.getAppContext(), componentName));
            }
        });
    }

    @Override
    final void init() {
        register();
    }

    @Override
    public final void register() {
        if (this.listener == null) {
            this.listener = new AppBadgeReceiver();
            ReceiverRegistry.register(MainApplication.getAppContext(), this.listener, BadgeInfo.createCountUpdateFilter());
        }
    }

    @Override
    public final void unregister() {
        if (this.listener != null) {
            ReceiverRegistry.unregister(MainApplication.getAppContext(), this.listener);
            this.listener = null;
        }
    }
}
