/*
 * Fallback ScreenConfig: alerts on, overlay off, an alert feature that reports disabled, a
 * callback and idle settings that keep their base behaviour, and the default tracker. Each getter
 * builds a new object on every call.
 */
package com.drarerix.emoticon.love.screen;

import com.eltaria.assistant.receiver.IncomingCallReceiver;

public class DefaultScreenConfig implements ScreenConfig {

    @Override
    public boolean isAlertEnabled() {
        return true;
    }

    /**
     * CallAssistantPrefs uses this as the switch's default, so the assistant starts off.
     */
    @Override
    public boolean isOverlayEnabled() {
        return false;
    }

    @Override
    public IncomingCallReceiver.CallFeatureBase getAlertInfo() {
        return new IncomingCallReceiver.CallFeatureBase() {
            @Override
            public final boolean isEnabled() {
                return false;
            }
        };
    }

    @Override
    public IncomingCallReceiver.CallStateCallback getAlertView() {
        return new IncomingCallReceiver.CallStateCallback() {};
    }

    @Override
    public CallAssistantSettings.IdleAlertSettings getIdleState() {
        return new CallAssistantSettings.BaseIdleAlertSettings() {};
    }

    @Override
    public CallAssistantSettings.EventTracker getTracker() {
        return new CallAssistantSettings.DefaultEventTracker();
    }
}
