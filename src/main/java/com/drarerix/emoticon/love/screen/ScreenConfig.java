/*
 * Settings a host supplies to CallIdleController: alert and overlay switches, the alert feature
 * and call callback, idle alert settings, and the event tracker.
 */
package com.drarerix.emoticon.love.screen;

import com.eltaria.assistant.receiver.IncomingCallReceiver;

public interface ScreenConfig {
    boolean isAlertEnabled();

    boolean isOverlayEnabled();

    IncomingCallReceiver.CallFeatureBase getAlertInfo();

    IncomingCallReceiver.CallStateCallback getAlertView();

    CallAssistantSettings.IdleAlertSettings getIdleState();

    CallAssistantSettings.EventTracker getTracker();
}
