package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * One binding to one of the app's services: bind hands the binder to the callback once the
 * service is connected, unbind releases the binding (at most once).
 */
public final class ServiceBinder {

    public interface ServiceBindCallback {
        void onServiceConnected(IBinder service);

        void onServiceDisconnected();
    }

    private ServiceConnection connection;

    public final synchronized void bind(Intent intent, final ServiceBindCallback callback) {
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                callback.onServiceConnected(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                callback.onServiceDisconnected();
            }
        };
        if (!AppContext.getAppContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            connection = null;
            callback.onServiceDisconnected();
        }
    }

    public final synchronized void unbind() {
        if (connection != null) {
            try {
                AppContext.getAppContext().unbindService(connection);
            } catch (IllegalArgumentException e) {
                // not bound any more
            }
            connection = null;
        }
    }
}
