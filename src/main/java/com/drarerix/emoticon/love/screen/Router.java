package com.drarerix.emoticon.love.screen;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;
import com.drarerix.emoticon.love.screen.horoscope.HoroscopeDetailActivity;
import com.drarerix.emoticon.love.screen.horoscope.HoroscopeGreetingFragment;
import com.drarerix.emoticon.love.screen.horoscope.HoroscopeGuideActivity;
import com.drarerix.emoticon.love.screen.horoscope.StarFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's page router: a path such as "/horoscope/StarFragment" names a page of a module. A
 * fragment's path gives a new fragment with the request's bundle as its arguments; an activity's
 * path starts it with the bundle as its extras. The horoscope's lottery is the lucky draw's
 * scratch card.
 */
public final class Router {
    private static final String TAG = "Router";
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();
    private static boolean initialized;

    static {
        ROUTES.put("/horoscope/HoroscopeGreetingFragment", HoroscopeGreetingFragment.class);
        ROUTES.put("/horoscope/StarFragment", StarFragment.class);
        ROUTES.put("/horoscope/LotteryActivity", LuckyDrawActivity.class);
        ROUTES.put("/horoscope/detail", HoroscopeDetailActivity.class);
        ROUTES.put("/horoscope/guide", HoroscopeGuideActivity.class);
    }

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

    /** The fragment of the request, or null when it started an activity or no page has its path. */
    static Object route(Postcard postcard) {
        Class<?> page = ROUTES.get(postcard.path);
        if (page == null) {
            Log.w(TAG, "no module serves " + postcard.path + (initialized ? "" : " (router not initialized)"));
            return null;
        }
        if (Fragment.class.isAssignableFrom(page)) {
            try {
                Fragment fragment = (Fragment) page.newInstance();
                fragment.setArguments(postcard.mBundle);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        Context context = MainApplication.getAppContext();
        context.startActivity(new Intent(context, page).putExtras(postcard.mBundle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }
}
