package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheScanListener;

import java.util.List;

/**
 * Runs the path rule scan on the junk service once it is bound, and hands what it finds to the
 * session's callbacks.
 */
public final class CacheScanConnectionCallback implements ServiceBinder.ServiceBindCallback {
    final CacheScanSession session;
    final ServiceBinder serviceBinder;

    public CacheScanConnectionCallback(CacheScanSession session, ServiceBinder serviceBinder) {
        this.session = session;
        this.serviceBinder = serviceBinder;
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        if (!session.running.get()) {
            serviceBinder.unbind();
            return;
        }
        try {
            IJunkService.Stub.asInterface(binder).startPathFileScan(false, new IPathFileCacheScanListener.Stub() {
                @Override
                public void onStarted() throws RemoteException {
                }

                @Override
                public void onProgressUpdated(int current, int total, final HSPathFileCache cache) throws RemoteException {
                    if (!session.running.get()) {
                        return;
                    }
                    for (final CacheCleaner.CleanCallback callback : session.callbacks.keySet()) {
                        Handler handler = session.callbacks.get(callback);
                        if (handler != null && callback instanceof CacheCleaner.PathScanCallback) {
                            handler.post(() -> ((CacheCleaner.PathScanCallback) callback).onPathFound(cache));
                        }
                    }
                }

                @Override
                public void onSucceeded(final List<HSPathFileCache> caches, final long totalSize) throws RemoteException {
                    if (session.running.compareAndSet(true, false)) {
                        for (final CacheCleaner.CleanCallback callback : session.callbacks.keySet()) {
                            Handler handler = session.callbacks.get(callback);
                            if (handler != null) {
                                handler.post(() -> callback.onComplete(caches, totalSize));
                            }
                        }
                        session.callbacks.clear();
                    }
                    serviceBinder.unbind();
                }

                @Override
                public void onFailed(int code, String msg) throws RemoteException {
                    session.fail();
                    serviceBinder.unbind();
                }
            });
        } catch (Exception e) {
            session.fail();
            serviceBinder.unbind();
        }
    }

    @Override
    public final void onServiceDisconnected() {
        session.fail();
        serviceBinder.unbind();
    }
}
