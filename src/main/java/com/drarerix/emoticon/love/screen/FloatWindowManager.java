/*
 * Keeps at most one floating window view per view class and adds or removes them through a lazily
 * created CardInfo helper. getInstance builds the single static instance by reflection from
 * whichever subclass is present. show registers a view, replacing any earlier view of the same
 * class, adds it with its own layout params and then passes it the helper. remove, dismissAll and
 * the handler-driven auto dismiss drop entries from viewMap, which contains and isShowing read.
 * The Handler binds to the constructing thread, so that thread needs a Looper and dismiss messages
 * run on it.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FloatWindowManager {
    private static final String TAG = FloatWindowManager.class.getSimpleName();
    private static volatile FloatWindowManager instance;
    protected final Handler handler;
    /**
     * Keyed by the view's runtime class, so a second view of the same class replaces the first.
     */
    protected Map<Class, FloatWindowView> viewMap;
    protected CardInfo windowHelper;

    // Uses whichever manager implementation is included in the build.
    public static FloatWindowManager getInstance() {
        // If the first class is found but cannot be instantiated, the second is not tried and the
        // exception below is thrown.
        if (instance == null) {
            Class<?> cls;
            try {
                cls = Class.forName("com.drarerix.emoticon.love.screen.dialog.LauncherFloatWindowManager");
            } catch (ClassNotFoundException e) {
                cls = null;
            }
            if (cls != null) {
                try {
                    instance = (FloatWindowManager) cls.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else {
                Class<?> cls2 = null;
                try {
                    cls2 = Class.forName("com.themelab.launcher.dialog.ThemeFloatWindowManager");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls2 != null) {
                    try {
                        instance = (FloatWindowManager) cls2.newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (instance == null) {
                throw new RuntimeException("neither LauncherFloatWindowManager nor ThemeFloatWindowManager, file include error!");
            }
        }
        return instance;
    }

    public FloatWindowManager() {
        this.viewMap = new HashMap<>(6);
        this.handler = new Handler() {
            @Override // android.os.Handler
            public final void handleMessage(Message message) {
                // What 1 is the only message handled; it dismisses the view carried in obj.
                switch (message.what) {
                    case 1:
                        ((FloatWindowView) message.obj).dismiss();
                        return;
                    default:
                        return;
                }
            }
        };
    }

    public final void show(FloatWindowView floatWindowView) {
        floatWindowView.getClass().getSimpleName();
        try {
            floatWindowView.getClass().getSimpleName();
            // put returns the view previously mapped to this class. remove(put) deletes that class
            // key, which now maps to the new view, so the new view has to be put back.
            FloatWindowView put = this.viewMap.put(floatWindowView.getClass(), floatWindowView);
            if (put != null) {
                remove(put);
                this.viewMap.put(floatWindowView.getClass(), floatWindowView);
            }
            WindowManager.LayoutParams layoutParams = floatWindowView.getLayoutParams();
            // The view is added with the params it builds itself, and only then receives the
            // helper through setHelper.
            getHelper().add(floatWindowView, layoutParams);
            floatWindowView.setHelper(getHelper());
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    public final FloatWindowView getView(Class<? extends FloatWindowView> cls) {
        return this.viewMap.get(cls);
    }

    public final void remove(FloatWindowView floatWindowView) {
        if (floatWindowView != null) {
            try {
                floatWindowView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                getHelper().remove(floatWindowView);
            } catch (Exception e) {
            }
            this.viewMap.remove(floatWindowView.getClass());
        }
    }

    public final boolean contains(Class<? extends FloatWindowView> cls) {
        return getView(cls) != null;
    }

    public boolean isShowing() {
        return !this.viewMap.isEmpty();
    }

    public void dismissAll() {
        Iterator<FloatWindowView> it = this.viewMap.values().iterator();
        while (it.hasNext()) {
            FloatWindowView next = it.next();
            // Only touchable views are removed; the others stay on screen and in the map.
            // it.remove avoids changing the map behind the iterator.
            if (next.isTouchable()) {
                try {
                    next.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    getHelper().remove(next);
                } catch (Exception e) {
                }
                it.remove();
            }
        }
    }

    public void dispatchAutoDismiss() {
        for (FloatWindowView floatWindowView : this.viewMap.values()) {
            // Dismissal is posted rather than called, so dismiss runs after this loop and any map
            // change it makes happens outside the iteration.
            if (floatWindowView != null && floatWindowView.shouldAutoDismiss()) {
                Handler targetHandler = this.handler;
                Message message = Message.obtain();
                message.what = 1;
                message.obj = floatWindowView;
                targetHandler.sendMessage(message);
            }
        }
    }

    /**
     * Created on first use and reused for every add and remove.
     */
    protected CardInfo getHelper() {
        if (this.windowHelper == null) {
            this.windowHelper = new CardInfo();
        }
        return this.windowHelper;
    }
}
