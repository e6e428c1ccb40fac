/*
 * Stand-in for the autopilot SDK's context store (the SDK is the maker's outside code): the
 * context that the SDK's remote config was started with.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;

import net.vallara.autopilot.core.RemoteConfig;

public final class ConfigStorage {
    private ConfigStorage() {
    }

    public static Context getContext() {
        return RemoteConfig.InstanceHolder.getInstance().context;
    }
}
