package com.drarerix.emoticon.love.screen;

import android.os.IBinder;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheCleanListener;
import com.tormerio.device.clean.junk.cache.app.nonsys.junk.IAppJunkCacheScanListener;

import java.util.List;

/**
 * Once the junk service binds, scans the app junk and cleans all of it, then releases the
 * binding.
 */
public final class CleanSessionBindCallback implements ServiceBinder.ServiceBindCallback {
    final AppJunkCleanSession session;
    final ServiceBinder serviceBinder;

    public CleanSessionBindCallback(AppJunkCleanSession session, ServiceBinder serviceBinder) {
        this.session = session;
        this.serviceBinder = serviceBinder;
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        if (!session.running.get()) {
            serviceBinder.unbind();
            return;
        }
        final IJunkService service = IJunkService.Stub.asInterface(binder);
        try {
            service.startAppJunkScan(false, new IAppJunkCacheScanListener.Stub() {
                @Override
                public void onStarted() throws RemoteException {
                }

                @Override
                public void onProgressUpdated(int processedCount, HSAppJunkCache cache) throws RemoteException {
                }

                @Override
                public void onSucceeded(List<HSAppJunkCache> caches, long totalSize) throws RemoteException {
                    service.startAppJunkClean(caches, new IAppJunkCacheCleanListener.Stub() {
                        @Override
                        public void onStarted() throws RemoteException {
                        }

                        @Override
                        public void onProgressUpdated(int processedCount, int total, HSAppJunkCache cache) throws RemoteException {
                        }

                        @Override
                        public void onSucceeded(List<HSAppJunkCache> cleaned, long cleanedSize) throws RemoteException {
                            end();
                        }

                        @Override
                        public void onFailed(int code, String msg) throws RemoteException {
                            end();
                        }
                    });
                }

                @Override
                public void onFailed(int code, String msg) throws RemoteException {
                    end();
                }
            });
        } catch (Exception e) {
            end();
        }
    }

    @Override
    public final void onServiceDisconnected() {
        end();
    }

    private void end() {
        session.running.set(false);
        serviceBinder.unbind();
    }
}
