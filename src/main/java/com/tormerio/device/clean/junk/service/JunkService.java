package com.tormerio.device.clean.junk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Serves the junk scans and cleans (JunkServiceImpl) to the app's screens.
 */
public class JunkService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return JunkServiceImpl.getInstance();
    }
}
