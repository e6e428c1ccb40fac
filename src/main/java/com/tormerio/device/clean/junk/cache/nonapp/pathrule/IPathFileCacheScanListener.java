package com.tormerio.device.clean.junk.cache.nonapp.pathrule;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;


/**
 * Listener of the junk service, called in this process (a local binder).
 */
public interface IPathFileCacheScanListener extends IInterface {
    /** started */
    void onStarted() throws RemoteException;

    /** one path done: current of total */
    void onProgressUpdated(int current, int total, HSPathFileCache cache) throws RemoteException;

    /** finished, with the paths and their total size */
    void onSucceeded(List<HSPathFileCache> caches, long totalSize) throws RemoteException;

    /** failed or cancelled */
    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IPathFileCacheScanListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
