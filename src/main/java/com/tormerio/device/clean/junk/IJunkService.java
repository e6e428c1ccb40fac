package com.tormerio.device.clean.junk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.appinfo.IAppInfoProcessListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheCleanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;
import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;
import com.tormerio.device.clean.junk.cache.app.sys.IAppInternalSysCacheCleanProcessListener;
import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheCleanListener;
import com.tormerio.device.clean.junk.cache.nonapp.commonrule.ICommonFileCacheScanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheCleanListener;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheScanListener;
import com.tormerio.device.common.HSAppFilter;

import java.util.List;

/**
 * The junk service's interface. The service runs in the app's process, so its binder is local.
 */
public interface IJunkService extends IInterface {
    void startAppInfoScan(boolean force, HSAppFilter filter, IAppInfoProcessListener listener) throws RemoteException;

    void stopAppInfoScan() throws RemoteException;

    void startAppSysCacheThreadScan(boolean force, HSAppFilter filter, IAppSysCacheProcessListener listener) throws RemoteException;

    void stopAppSysCacheThreadScan() throws RemoteException;

    void startAppSysCacheTaskScan(boolean force, HSAppFilter filter, IAppSysCacheProcessListener listener) throws RemoteException;

    void stopAppSysCacheTaskScan() throws RemoteException;

    void startAppInternalSysCacheClean(IAppInternalSysCacheCleanProcessListener listener) throws RemoteException;

    void stopAppInternalSysCacheClean() throws RemoteException;

    void startAppSysCacheClean(List<HSAppSysCache> paths, IAppSysCacheProcessListener listener) throws RemoteException;

    void stopAppSysCacheClean() throws RemoteException;

    void startAppJunkScan(boolean force, IAppJunkCacheScanListener listener) throws RemoteException;

    void stopAppJunkScan() throws RemoteException;

    void startAppJunkClean(List<HSAppJunkCache> junkList, IAppJunkCacheCleanListener listener) throws RemoteException;

    void stopAppJunkClean() throws RemoteException;

    void startCommonFileScan(boolean force, List<String> roots, long sizeLimit, ICommonFileCacheScanListener listener) throws RemoteException;

    void stopCommonFileScan() throws RemoteException;

    void startCommonFileClean(List<HSCommonFileCache> paths, ICommonFileCacheCleanListener listener) throws RemoteException;

    void stopCommonFileClean() throws RemoteException;

    void startPathFileScan(boolean force, IPathFileCacheScanListener listener) throws RemoteException;

    void stopPathFileScan() throws RemoteException;

    void startPathFileClean(List<HSPathFileCache> paths, IPathFileCacheCleanListener listener) throws RemoteException;

    void stopPathFileClean() throws RemoteException;

    void registerDeathRecipient(IBinder binder) throws RemoteException;

    abstract class Stub extends Binder implements IJunkService {
        private static final String DESCRIPTOR = "com.tormerio.device.clean.junk.IJunkService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IJunkService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            return (IJunkService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
