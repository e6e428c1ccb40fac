/*
 * Baseline ScreenFlashProvider whose switches and default theme come from remote config under the
 * Application/ScreenFlash path, each call carrying its own fallback literal, while the guide,
 * permission and lifecycle hooks do nothing. Factory methods build a new object on every call, so
 * callers never share a listener, token, options object or handle. Every callback in the two
 * permission listeners has an empty body, so the permission flow can run against this provider
 * with no side effects here.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import com.bravoria.call.activity.InCallThemeGuideActivity;
import com.bravoria.call.activity.RequestPermissionsActivity;

public class DefaultScreenFlashProvider implements ScreenFlashProvider {
    @Override
    public boolean isEnabled() {
        // The feature is on unless remote config says otherwise, since true is passed as the
        // fallback.
        return RemoteConfig.getBoolean(true, "Application", "ScreenFlash", "Enable");
    }

    @Override
    public int getDefaultTheme() {
        // Theme 1 is used when remote config supplies no DefaultTheme.
        return RemoteConfig.getInt(1, "Application", "ScreenFlash", "DefaultTheme");
    }

    /**
     * No work is needed before use, so prepare is empty.
     */
    @Override
    public void prepare() {
    }

    @Override
    public boolean isDefaultSwitchOn() {
        // Unlike isEnabled, the default switch falls back to off.
        return RemoteConfig.getBoolean(false, "Application", "ScreenFlash", "DefaultSwitch");
    }

    @Override
    public Config2.Section createSection() {
        // Anonymous subclass with no overrides, so the section behaves exactly as Config2.Section
        // defines.
        return new Config2.Section() {
        };
    }

    @Override
    public final InCallThemeGuideActivity.GuideCallback createGuideCallback() {
        // Final here, so subclasses cannot swap the guide callback or style; they always get
        // InCallThemeGuideActivity's default ones.
        return new InCallThemeGuideActivity.DefaultGuideCallback();
    }

    @Override
    public final InCallThemeGuideActivity.GuideStyle createGuideStyle() {
        return new InCallThemeGuideActivity.DefaultGuideStyle();
    }

    @Override
    public RequestPermissionsActivity.Listener createPermissionCallback() {
        return new RequestPermissionsActivity.Listener() {
            @Override
            public final void onStateRegistered() {
            }

            @Override
            public final void onOpenAccess(Activity activity) {
            }

            @Override
            public final void onRequestDelayed(Activity activity) {
            }

            @Override
            public final void onFloatWindowResult(boolean value) {
            }

            @Override
            public final void onFloatWindowClosed() {
            }

            @Override
            public final void onAllReset() {
            }
        };
    }

    @Override
    public RequestPermissionsActivity.GuideListener createPermissionListener() {
        return new RequestPermissionsActivity.GuideListener() {
            @Override
            public final void onPhoneAccessRequested() {
            }

            @Override
            public final void onFirstRequest(Activity activity) {
            }

            @Override
            public final void onAccessPageShown(String first, String second) {
            }

            @Override
            public final void onPhoneAccessSucceeded() {
            }

            @Override
            public final void onContactsAccessRequested() {
            }

            @Override
            public final void onContactsAccessSucceeded() {
            }

            @Override
            public final void onContactsAllowed() {
            }

            @Override
            public final void onDrawOverAppsRequested() {
            }

            @Override
            public final void onDrawOverAppsSucceeded() {
            }

            @Override
            public final void onNotificationAccessRequested() {
            }

            @Override
            public final void onNotificationAccessSucceeded() {
            }

            @Override
            public final void onAllAccessGuideOpened() {
            }
        };
    }

    @Override
    public CancellationToken getCancellationToken() {
        // A fresh NeverCancelledToken, so work checking it always runs to the end.
        return new NeverCancelledToken();
    }

    @Override
    public FlashOptions getOptions() {
        return new FlashOptions();
    }

    @Override
    public Class getTargetClass() {
        // Returns null, so this provider names no target class.
        return null;
    }

    @Override
    public final NoOpHandle noOpHandle() {
        // Final, and hands out a new empty NoOpHandle on each call.
        return new NoOpHandle();
    }

    @Override
    public void release() {
    }

    @Override
    public void cleanup() {
    }
}
