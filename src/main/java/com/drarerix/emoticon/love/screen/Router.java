package com.drarerix.emoticon.love.screen;

import android.util.Log;

/**
 * The app's page router: a path such as "/horoscope/StarFragment" names a page of a module. The
 * modules that serve those pages (the horoscope pages) are not part of this app, so no route is
 * registered and navigating to a path gives nothing.
 */
public final class Router {
    private static final String TAG = "Router";
    private static boolean initialized;

    private Router() {
    }

    public static synchronized void init() {
        initialized = true;
    }

    public static synchronized void reset() {
        initialized = false;
    }

    /** A request for the page at path; its group is the path's first segment. */
    public static Postcard build(String path) {
        String group = null;
        if (path != null && path.startsWith("/") && path.indexOf('/', 1) > 0) {
            group = path.substring(1, path.indexOf('/', 1));
        }
        return new Postcard(path, group);
    }

    /** The page of the request, or null when no module serves its path. */
    static Object route(Postcard postcard) {
        Log.w(TAG, "no module serves " + postcard.path + (initialized ? "" : " (router not initialized)"));
        return null;
    }
}
