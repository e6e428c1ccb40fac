/*
 * Runs a path clean on the junk service once ServiceBinder has bound it, and turns the service's
 * remote events into a single result for the PathCleanSession's callback. Remote events are moved
 * onto the session's handler; only success and failure reach the callback, each once, through a
 * compareAndSet on running. Every final outcome, including a failed call or a lost connection,
 * unbinds the service.
 */
package com.drarerix.emoticon.love.screen;

import android.os.IBinder;
import android.os.RemoteException;

import com.tormerio.device.clean.junk.IJunkService;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.HSPathFileCache;
import com.tormerio.device.clean.junk.cache.nonapp.pathrule.IPathFileCacheCleanListener;

import java.util.List;

/**
 * runs the path clean on the junk service once it is bound.
 */
public final class PathCleanConnectionCallback implements ServiceBinder.ServiceBindCallback {
    public final PathCleanSession session;
    public final ServiceBinder serviceBinder;
    /**
     * The list handed to startPathFileClean as given by cleanPaths.
     */
    final List paths;

    public PathCleanConnectionCallback(PathCleanSession pathCleanSession, ServiceBinder binder, List paths) {
        this.session = pathCleanSession;
        this.serviceBinder = binder;
        this.paths = paths;
    }

    @Override
    public final void onServiceConnected(IBinder binder) {
        // If running is already false when the bind completes, the clean is not started and the
        // binding is released at once.
        if (!session.running.get()) {
            serviceBinder.unbind();
        } else {
            try {
                // The listener stub's methods are called by the service over Binder, so they run
                // on a binder thread and post to the handler before touching the callback.
                IJunkService.Stub.asInterface(binder).startPathFileClean(paths, new IPathFileCacheCleanListener.Stub() {
                    @Override
                    public final void onStarted() throws RemoteException {
                        PathCleanSession cleanSession = PathCleanConnectionCallback.this.session;
                        if (cleanSession.running.get()) {
                            cleanSession.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // start is not reported to the callback
                                }
                            });
                        }
                    }

                    @Override
                    public final void onProgressUpdated(int current, int total, HSPathFileCache cache) throws RemoteException {
                        PathCleanSession cleanSession = PathCleanConnectionCallback.this.session;
                        if (cleanSession.running.get()) {
                            cleanSession.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // progress is not reported to the callback
                                }
                            });
                        }
                    }

                    @Override
                    public final void onSucceeded(final List<HSPathFileCache> cleaned, final long cleanedSize) throws RemoteException {
                        final PathCleanSession cleanSession = PathCleanConnectionCallback.this.session;
                        // Only the first final event passes; the callback and handler are then
                        // released on the handler's thread.
                        if (cleanSession.running.compareAndSet(true, false)) {
                            cleanSession.handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (cleanSession.callback != null) {
                                        cleanSession.callback.onComplete(cleaned, cleanedSize);
                                        cleanSession.handler = null;
                                        cleanSession.callback = null;
                                    }
                                }
                            });
                        }
                        // Unbinding happens whether or not this call won, so a late success still
                        // releases the binding.
                        PathCleanConnectionCallback.this.serviceBinder.unbind();
                    }

                    @Override
                    public final void onFailed(int code, String msg) throws RemoteException {
                        PathCleanSession.postError(PathCleanConnectionCallback.this.session, code, msg);
                        PathCleanConnectionCallback.this.serviceBinder.unbind();
                    }
                });
            } catch (Exception e) {
                // A failure to start the remote clean is reported with code 4; PathCleanSession
                // passes on only onError.
                PathCleanSession.postError(session, 4, e.getMessage());
                serviceBinder.unbind();
            }
        }
    }

    @Override
    public final void onServiceDisconnected() {
        // A dropped connection is reported with code 5 and also unbinds; if the clean already
        // finished, running is false and nothing is posted.
        PathCleanSession.postError(session, 5, "Service Disconnected");
        serviceBinder.unbind();
    }
}
