package com.tormerio.device.clean.junk.cache.app.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;


/**
 * Listener of the junk service, called in this process (a local binder).
 */
public interface IAppSysCacheProcessListener extends IInterface {
    void onStarted() throws RemoteException;

    void onProgressUpdated(int processedCount, int total, HSAppSysCache cache) throws RemoteException;

    void onSucceeded(List<HSAppSysCache> caches, long totalSize) throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IAppSysCacheProcessListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
