package com.tormerio.device.clean.junk.cache.app.nonsys.junk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;


/**
 * Listener of the junk service, called in this process (a local binder).
 */
public interface IAppJunkCacheScanListener extends IInterface {
    void onStarted() throws RemoteException;

    void onProgressUpdated(int processedCount, HSAppJunkCache cache) throws RemoteException;

    void onSucceeded(List<HSAppJunkCache> caches, long totalSize) throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IAppJunkCacheScanListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
