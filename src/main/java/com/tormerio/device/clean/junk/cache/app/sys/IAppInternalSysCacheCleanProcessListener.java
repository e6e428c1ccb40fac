package com.tormerio.device.clean.junk.cache.app.sys;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;


/**
 * Listener of the junk service, called in this process (a local binder).
 */
public interface IAppInternalSysCacheCleanProcessListener extends IInterface {
    void onStarted() throws RemoteException;

    void onSucceeded(long cleanedSize) throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IAppInternalSysCacheCleanProcessListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
