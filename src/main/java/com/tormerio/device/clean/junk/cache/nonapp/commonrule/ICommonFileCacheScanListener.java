package com.tormerio.device.clean.junk.cache.nonapp.commonrule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;


/**
 * Listener of the junk service, called in this process (a local binder).
 */
public interface ICommonFileCacheScanListener extends IInterface {
    /** started */
    void onStarted() throws RemoteException;

    /** one file done: current of total */
    void onProgressUpdated(int current, int total, HSCommonFileCache cache) throws RemoteException;

    /** finished, with the size of all files */
    void onSucceeded(long totalSize) throws RemoteException;

    /** failed or cancelled */
    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ICommonFileCacheScanListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
