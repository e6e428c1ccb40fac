package com.drarerix.emoticon.love.screen;

import android.os.IBinder;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.device.accessibility.service.IAccService;

/**
 * One-shot binding that unregisters the hub's service id and then unbinds. The unbind happens even
 * if the remote call throws.
 */
final class ServiceUnregisterCallback implements ServiceBinder.ServiceBindCallback {
    final ServiceBinder serviceBinder;
    final AccessibilityHub hub;

    ServiceUnregisterCallback(AccessibilityHub hub, ServiceBinder serviceBinder) {
        this.hub = hub;
        this.serviceBinder = serviceBinder;
    }

    @Override
    public final void onServiceConnected(IBinder iBinder) {
        try {
            IAccService.Stub.asInterface(iBinder).unregisterListener(this.hub.serviceId);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        this.serviceBinder.unbind();
    }

    @Override
    public final void onServiceDisconnected() {
        this.serviceBinder.unbind();
    }
}
