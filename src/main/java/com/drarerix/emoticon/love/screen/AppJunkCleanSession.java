package com.drarerix.emoticon.love.screen;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One run of AppJunkCleanStarter: the app junk found is cleaned at once.
 */
public final class AppJunkCleanSession {
    public final AtomicBoolean running = new AtomicBoolean(false);
    public AppJunkCleanStarter.CleanCallback callback;
    public Handler handler;
}
