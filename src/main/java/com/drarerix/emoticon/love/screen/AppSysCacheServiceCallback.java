/*
 * Runs a system cache clean once JunkService is bound. If the manager is no longer running, the
 * connection is released at once. Otherwise a binder listener is built and stored on the manager,
 * and the service is asked to start with includeSystem, filter and that listener. The listener's
 * success path claims the manager's running flag and cancels the manager, and failure goes through
 * manager.finish. While the clean runs, start and progress are posted only to
 * CacheProgressListener listeners; a failure to start reports code 4 and a lost connection code 5.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.app.sys.HSAppSysCache;
import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;
import com.tormerio.device.common.HSAppFilter;

import java.util.List;

public final class AppSysCacheServiceCallback implements ServiceBinder.ServiceBindCallback {

    HSAppFilter filter;

    public ServiceBinder serviceBinder;

    boolean includeSystem;

    public AppSysCacheCleanManager manager;

    @Override
    public final void onServiceConnected(IBinder service) {
        // The manager may have been cancelled between the bind request and this connection.
        if (!manager.running.get()) {
            serviceBinder.unbind();
        } else {
            try {
                manager.processListener = new IAppSysCacheProcessListener.Stub() {
                    @Override
                    public void onSucceeded(final List<HSAppSysCache> appSysCaches, long totalCacheSize) throws RemoteException {
                        if (manager.running.compareAndSet(true, false)) {
                            for (final AppJunkCleanStarter.CacheListener listener : manager.listeners.keySet()) {
                                Handler handler = manager.listeners.get(listener);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            // running is already false, so cancel's finish posts nothing; cancel
                            // still asks the service to stop and clears the listeners.
                            manager.cancel();
                        }
                        // Unbinds whether or not this call claimed the flag.
                        serviceBinder.unbind();
                    }

                    @Override
                    public void onFailed(int resultCode, String msg) throws RemoteException {
                        // Has effect only if the clean is still running; either way the connection
                        // is released.
                        manager.finish(resultCode, msg);
                        serviceBinder.unbind();
                    }

                    @Override
                    public void onProgressUpdated(int n, final int total, final HSAppSysCache item) throws RemoteException {
                        if (manager.running.get()) {
                            for (final AppJunkCleanStarter.CacheListener listener : manager.listeners.keySet()) {
                                // Listeners that only implement CacheListener get no start or
                                // progress events.
                                if (listener != null && listener instanceof AppJunkCleanStarter.CacheProgressListener) {
                                    Handler handler = manager.listeners.get(listener);
                                    // The map may have been cleared since its keys were read,
                                    // leaving no handler.
                                    if (handler != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onStarted() throws RemoteException {
                        if (manager.running.get()) {
                            for (final AppJunkCleanStarter.CacheListener listener : manager.listeners.keySet()) {
                                if (listener != null && listener instanceof AppJunkCleanStarter.CacheProgressListener) {
                                    Handler handler = manager.listeners.get(listener);
                                    if (handler != null) {
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                };

                IJunkService.Stub.asInterface(service).startAppSysCacheTaskScan(
                        includeSystem, filter, manager.processListener);
            } catch (Exception e) {
                // Any exception from building the listener or from the binder call ends the clean
                // with code 4.
                manager.finish(4, e.getMessage());
                serviceBinder.unbind();
            }
        }
    }

    @Override
    public final void onServiceDisconnected() {
        // Reported as code 5; finish does nothing if the clean had already ended.
        manager.finish(5, "Service Disconnected");

        serviceBinder.unbind();
    }
}
