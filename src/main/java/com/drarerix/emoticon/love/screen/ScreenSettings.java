package com.drarerix.emoticon.love.screen;

import com.bravoria.call.activity.RequestPermissionsActivity;

/**
 * What the app gives the screen flash (registered with FlashConfigHolder at start-up): its theme,
 * switches and permission handling, the hooks that its settings and access guide call, and the
 * listeners that hear of the screen turning on and off and of the flash's events. It is the screen
 * flash provider too: the provider's permission hooks and target are these settings' own.
 */
public abstract class ScreenSettings extends DefaultScreenFlashProvider {
    /** Told of a change of the screen's state while the screen flash watches it. */
    public interface ScreenStateListener {
        void onScreenStateChanged();
    }

    /** Where the screen flash's analytics events go. */
    public interface FlashEvents {
        void logEvent(String name, String... params);
    }

    public ScreenStateListener screenOnListener;
    public ScreenStateListener screenOffListener;
    public FlashEvents flashEvents;

    public abstract SettingsEntryFactory createSettingsEntry();

    public abstract void onScreenFlashReset();

    public abstract void onCallFlashSettingsTurned();

    public abstract void onCallFlashSettingsClicked();

    public abstract int getDefaultTheme();

    public abstract boolean isPermissionRequired();

    public abstract boolean isEnabled();

    public abstract Config2.Resolver createPermissionCheckListener();

    public abstract ThemeSource createAdConfig();

    public abstract RequestPermissionsActivity.Listener createPermissionRequestListener();

    public abstract RequestPermissionsActivity.GuideListener createAccessGuideListener();

    public abstract Class getServiceClass();

    @Override
    public RequestPermissionsActivity.Listener createPermissionCallback() {
        return createPermissionRequestListener();
    }

    @Override
    public RequestPermissionsActivity.GuideListener createPermissionListener() {
        return createAccessGuideListener();
    }

    @Override
    public Class getTargetClass() {
        return getServiceClass();
    }
}
