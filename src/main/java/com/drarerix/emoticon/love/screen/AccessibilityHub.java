package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tormerio.device.accessibility.service.AccessibilityProvider;
import com.tormerio.device.accessibility.service.HSAccPartnerService;
import com.tormerio.device.accessibility.service.IAccEventListener;
import com.tormerio.device.accessibility.service.IAccService;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shares one connection to the accessibility partner service among all registered listeners. Each
 * listener gets callbacks on the Handler recorded when it registered.
 */
public final class AccessibilityHub {
    /**
     * True from the first registration until the last listener unregisters. Callbacks that arrive
     * while it is false are dropped.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Map<AccessibilityListener, Handler> handlersByListener = new ConcurrentHashMap<>();
    /**
     * Id returned by the service for the registered event listener. It stays -1 until registration
     * succeeds, and unregister only contacts the service when it is 0 or more.
     */
    int serviceId = -1;

    private AccessibilityHub() {
        // In debug builds, make sure the app overrides the placeholder strings the service needs.
        if (DebugFlags.isDebugging()) {
            if (TextUtils.equals(MainApplication.getAppContext().getString(AppResources2.StringIds.app_name), "1234567890")) {
                throw new AssertionError("Accessibility Service need app_name in string.xml");
            }
            if (TextUtils.equals(MainApplication.getAppContext().getString(AppResources2.StringIds.accessibility_service_description), "1234567890")) {
                throw new AssertionError("Accessibility Service need accessibility_service_description in string.xml");
            }
        }
    }

    public static final class SingletonHolder {
        private static final AccessibilityHub INSTANCE = new AccessibilityHub();

        public static AccessibilityHub getInstance() {
            return INSTANCE;
        }
    }

    public interface AccessibilityListener {
        void onAccessibilityEvent(AccessibilityEvent accessibilityEvent);
        void onInterrupt();
        void onServiceError();
    }

    /**
     * Returns false when the provider returns no bundle or the call throws. In debug builds the
     * exception is rethrown instead.
     */
    public static boolean isAccessibilityAvailable() {
        boolean z = false;
        try {
            Bundle bundle = ProviderCaller.call(UriBuilder.build(AccessibilityProvider.class), "ACCESSIBILITY_AVAILABLE", (String) null, (Bundle) null);
            if (bundle != null) {
                z = bundle.getBoolean("ACCESSIBILITY_AVAILABLE");
            }
        } catch (Exception e) {
            if (DebugFlags.isDebugging()) {
                throw e;
            }
        }
        return z;
    }

    /**
     * True only when accessibility is on globally and the enabled-services list contains this
     * package name, compared case-insensitively. A missing setting counts as off.
     */
    private static boolean isAccessibilityEnabled() {
        boolean z = false;
        int i = 0;
        try {
            i = Settings.Secure.getInt(MainApplication.getAppContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (i == 1) {
            String string = Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(), "enabled_accessibility_services");
            if (string != null) {
                z = string.toLowerCase().contains(MainApplication.getAppContext().getPackageName().toLowerCase());
            }
        }
        return z;
    }

    /**
     * The listener is recorded even without permission. Only the registration that flips started
     * from false binds the service.
     */
    public final synchronized void registerListener(AccessibilityListener accessibilityListener) {
        this.handlersByListener.put(accessibilityListener, HandlerUtils.getHandler((Handler) null));
        if (!isAccessibilityEnabled()) {
            notifyStatus(2, "No Accessibility Permission");
        }
        // compareAndSet lets exactly one caller bind until unregisterListener resets the flag.
        if (this.started.compareAndSet(false, true)) {
            final ServiceBinder serviceBinder = new ServiceBinder();
            serviceBinder.bind(new Intent(MainApplication.getAppContext(), HSAccPartnerService.class), new ServiceBinder.ServiceBindCallback() {
                @Override
                public final void onServiceConnected(final IBinder iBinder) {
                    // The hub may have stopped while the bind was pending. In that case the
                    // connection is released instead of registering.
                    if (AccessibilityHub.this.started.get()) {
                        try {
                            AccessibilityHub.this.serviceId = IAccService.Stub.asInterface(iBinder).registerListener(new IAccEventListener.Stub() {
                                @Override
                                public final void onInterrupt() throws RemoteException {
                                    if (AccessibilityHub.this.started.get()) {
                                        // Each listener gets the callback posted to its own
                                        // Handler, so listener code runs on that Handler's thread
                                        // rather than the calling thread.
                                        Iterator<AccessibilityListener> it = AccessibilityHub.this.handlersByListener.keySet().iterator();
                                        while (it.hasNext()) {
                                            AccessibilityListener next = it.next();
                                            // get returns null if the listener was unregistered
                                            // after its key was read. Such listeners are skipped.
                                            Handler handler = AccessibilityHub.this.handlersByListener.get(next);
                                            if (handler != null) {
                                                handler.post(new ServiceInterruptNotifier(AccessibilityHub.this, next));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onAccessibilityEvent(final AccessibilityEvent accessibilityEvent) throws RemoteException {
                                    if (AccessibilityHub.this.started.get()) {
                                        Iterator<AccessibilityListener> it = AccessibilityHub.this.handlersByListener.keySet().iterator();
                                        while (it.hasNext()) {
                                            AccessibilityListener next = it.next();
                                            Handler handler = AccessibilityHub.this.handlersByListener.get(next);
                                            if (handler != null) {
                                                handler.post(new AccessibilityEventNotifier(AccessibilityHub.this, next, accessibilityEvent));
                                            }
                                        }
                                    }
                                }

                                @Override
                                public final void onError(int i, String str) throws RemoteException {
                                    // Listeners are told about the error before the connection is
                                    // unbound.
                                    AccessibilityHub.this.notifyStatus(i, str);
                                    serviceBinder.unbind();
                                }
                            });
                        } catch (Exception e) {
                            // A failed registration is reported with status 4.
                            AccessibilityHub.this.notifyStatus(4, e.getMessage());
                            serviceBinder.unbind();
                        }
                    } else {
                        serviceBinder.unbind();
                    }
                }

                @Override
                public final void onServiceDisconnected() {
                    // A lost connection is reported with status 5 and then unbound.
                    AccessibilityHub.this.notifyStatus(5, "Service Disconnected");
                    serviceBinder.unbind();
                }
            });
        }
    }

    /**
     * Only when the last listener leaves and a service id was obtained does it bind again to
     * unregister that id. The started flag is reset even when no id was obtained.
     */
    public final synchronized void unregisterListener(AccessibilityListener accessibilityListener) {
        this.handlersByListener.remove(accessibilityListener);
        if (this.handlersByListener.isEmpty() && this.started.compareAndSet(true, false) && this.serviceId >= 0) {
            ServiceBinder serviceBinder = new ServiceBinder();
            serviceBinder.bind(new Intent(MainApplication.getAppContext(), HSAccPartnerService.class), new ServiceUnregisterCallback(this, serviceBinder));
        }
    }

    /**
     * The code and message are not passed on, so each listener only gets onServiceError. Nothing
     * is delivered while the hub is stopped.
     */
    public final void notifyStatus(final int i, final String str) {
        if (this.started.get()) {
            Iterator<AccessibilityListener> it = this.handlersByListener.keySet().iterator();
            while (it.hasNext()) {
                final AccessibilityListener next = it.next();
                Handler handler = this.handlersByListener.get(next);
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            next.onServiceError();
                        }
                    });
                }
            }
        }
    }
}
