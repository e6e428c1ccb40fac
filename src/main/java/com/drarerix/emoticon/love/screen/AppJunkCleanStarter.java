/*
 * Starts an app junk clean through a single shared instance. startClean ignores the request while
 * the current session is running. Otherwise it creates a new session, stores the callback and a
 * Handler on it, and binds to JunkService with a bind callback that carries the session.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.tormerio.device.clean.junk.service.JunkService;
import com.tormerio.device.common.HSAppFilter;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class AppJunkCleanStarter {

    private AppJunkCleanSession cleanTask;

    private HSAppFilter filter = new HSAppFilter();

    // Private, so the only instance is the one in SingletonHolder.
    private AppJunkCleanStarter() {

    }

    public interface CleanCallback {
    }

    public interface CacheListener {
    }

    // AppSysCacheServiceCallback forwards start and progress events only to listeners of this
    // subtype.
    public interface CacheProgressListener extends CacheListener {
    }

    // Because the method is synchronized, two concurrent calls cannot both find no running session
    // and each start one.
    public final synchronized void startClean(CleanCallback callback) {
        if (cleanTask != null && cleanTask.running.get()) {
            JunkUtils.createHandler(null).post(new Runnable() {
                @Override
                public void run() {
                    // A clean is already running; nothing is reported.
                }
            });
        } else {
            cleanTask = new AppJunkCleanSession();
            AppJunkCleanSession session = cleanTask;
            if (session.running.compareAndSet(false, true)) {
                session.callback = callback;
                session.handler = JunkUtils.createHandler(null);
                ServiceBinder serviceBinder = new ServiceBinder();
                serviceBinder.bind(new Intent(MainApplication.getAppContext(), JunkService.class),
                        new CleanSessionBindCallback(session, serviceBinder));
            }
        }
    }

    public static final class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once and
         * thread-safely.
         */
        private static final AppJunkCleanStarter INSTANCE = new AppJunkCleanStarter();

        public static AppJunkCleanStarter getInstance() {
            return INSTANCE;
        }
    }
}
