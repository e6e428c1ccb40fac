/*
 * Stand-in for the maker's device SDK (accessibility partner service, outside code that no registry
 * serves): the service's interface. The service runs in the app's process, so its binder is local.
 */
package com.tormerio.device.accessibility.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAccService extends IInterface {
    /** Registers listener; returns the id to unregister it with. */
    int registerListener(IAccEventListener listener) throws RemoteException;

    void unregisterListener(int id) throws RemoteException;

    abstract class Stub extends Binder implements IAccService {
        private static final String DESCRIPTOR = "com.tormerio.device.accessibility.service.IAccService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IAccService asInterface(IBinder binder) {
            return binder == null ? null : (IAccService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
