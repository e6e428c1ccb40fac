/*
 * Stand-in for the maker's device SDK (accessibility partner service, outside code that no registry
 * serves): answers whether accessibility is available, that is, turned on on the device.
 */
package com.tormerio.device.accessibility.service;

import android.content.Context;
import android.os.Bundle;
import android.view.accessibility.AccessibilityManager;

import com.drarerix.emoticon.love.screen.CallProvider;

public class AccessibilityProvider extends CallProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        if ("ACCESSIBILITY_AVAILABLE".equals(method)) {
            AccessibilityManager manager = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            result.putBoolean("ACCESSIBILITY_AVAILABLE", manager != null && manager.isEnabled());
        }
        return result;
    }
}
