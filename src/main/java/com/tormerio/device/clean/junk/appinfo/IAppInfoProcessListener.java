package com.tormerio.device.clean.junk.appinfo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;
import com.tormerio.device.common.HSAppInfo;

/**
 * Listener of the junk service, called in this process (a local binder).
 */
public interface IAppInfoProcessListener extends IInterface {
    void onStarted() throws RemoteException;

    void onProgressUpdated(int processedCount, int total, HSAppInfo info) throws RemoteException;

    void onSucceeded(List<HSAppInfo> apps) throws RemoteException;

    void onFailed(int code, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IAppInfoProcessListener {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
