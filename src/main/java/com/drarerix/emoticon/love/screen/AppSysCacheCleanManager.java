/*
 * Holds the state of a system cache clean run by JunkService: a running flag, the binder listener
 * passed to the service, and listeners each with the Handler for their events. finish claims the
 * flag once, posts to every listener, then calls cancel. cancel calls finish first, binds to the
 * service to ask it to stop the task, and clears the listeners. finish only acts when it clears
 * the flag, so the calls between finish and cancel end after one round.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.app.sys.IAppSysCacheProcessListener;
import com.tormerio.device.clean.junk.service.JunkService;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess"})
public final class AppSysCacheCleanManager {

    public AtomicBoolean running;

    // Set by AppSysCacheServiceCallback to the stub it passes to the service.
    IAppSysCacheProcessListener processListener;

    public Map<AppJunkCleanStarter.CacheListener, Handler> listeners;

    public final void cancel() {
        finish(1, "Canceled");

        final ServiceBinder serviceBinder = new ServiceBinder();
        serviceBinder.bind(new Intent(MainApplication.getAppContext(), JunkService.class), new ServiceBinder.ServiceBindCallback() {
            @Override
            public void onServiceConnected(IBinder service) {
                try {
                    IJunkService.Stub.asInterface(service).stopAppSysCacheTaskScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unbinding in both callbacks releases the connection after its one use.
                serviceBinder.unbind();
            }

            @Override
            public void onServiceDisconnected() {

                serviceBinder.unbind();
            }
        });

        listeners.clear();
    }

    public final void finish(int resultCode, final String msg) {
        if (running.compareAndSet(true, false)) {
            for (final AppJunkCleanStarter.CacheListener listener : listeners.keySet()) {
                Handler handler = listeners.get(listener);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
            cancel();
        }

    }
}
