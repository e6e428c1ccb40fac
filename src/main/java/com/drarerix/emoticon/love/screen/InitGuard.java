package com.drarerix.emoticon.love.screen;

import android.app.Application;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lets a start-up run once per application.
 */
public final class InitGuard {
    private static final Set<Application> started = Collections.newSetFromMap(new WeakHashMap<Application, Boolean>());

    private InitGuard() {
    }

    /** True the first time for app, false afterwards. */
    public static synchronized boolean tryInitialize(Application app) {
        return started.add(app);
    }
}
