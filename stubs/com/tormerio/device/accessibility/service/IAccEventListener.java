/*
 * Stand-in for the maker's device SDK (accessibility partner service, outside code that no registry
 * serves): the listener that the service tells of accessibility events. It runs in the app's
 * process, so its binder is local.
 */
package com.tormerio.device.accessibility.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

public interface IAccEventListener extends IInterface {
    void onAccessibilityEvent(AccessibilityEvent event) throws RemoteException;

    void onInterrupt() throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements IAccEventListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
