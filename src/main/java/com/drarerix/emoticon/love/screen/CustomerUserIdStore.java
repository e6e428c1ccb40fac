package com.drarerix.emoticon.love.screen;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The customer user id of this install, and the listeners that want it.
 */
public final class CustomerUserIdStore {
    private static final String PREFS = "customer_user_id";
    private static final String KEY = "customer_user_id";
    private static final List<MainApplication.CustomerUserIdListener> listeners = new CopyOnWriteArrayList<>();

    private CustomerUserIdStore() {
    }

    public static void addListener(MainApplication.CustomerUserIdListener listener) {
        listeners.add(listener);
    }

    public static String getCustomerUserId() {
        Context context = LauncherApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
    }
}
