/*
 * Stand-in for the maker's device SDK (accessibility partner service, outside code that no registry
 * serves). It keeps the listeners that the app registers, under ids; the SDK's own accessibility
 * service, which would feed them events, is not rebuilt, so no event reaches them.
 */
package com.tormerio.device.accessibility.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.SparseArray;

public class HSAccPartnerService extends Service {
    private static final SparseArray<IAccEventListener> listeners = new SparseArray<>();
    private static int nextId;

    private final IAccService.Stub binder = new IAccService.Stub() {
        @Override
        public int registerListener(IAccEventListener listener) {
            synchronized (listeners) {
                int id = nextId++;
                listeners.put(id, listener);
                return id;
            }
        }

        @Override
        public void unregisterListener(int id) {
            synchronized (listeners) {
                listeners.remove(id);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
