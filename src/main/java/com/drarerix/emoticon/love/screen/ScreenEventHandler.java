/*
 * Keeps broadcast listeners and manifest receiver components active while the screen is on, and
 * switches them off five minutes after it turns off. One shared instance observes screen_on and
 * screen_off on EventBus and handles each event on its Handler. That Handler runs two ToggleTasks:
 * one registers or unregisters the ReceiverLifecycle listeners, and the other enables or disables
 * the receiver classes through PackageManager. Turning the screen back on cancels pending
 * switch-offs, so a brief off period changes nothing.
 */
package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * Common screen-related event handler.
 *
 */
public final class ScreenEventHandler implements ResultListener {

    private static ScreenEventHandler instance;

    // Handler for delayed operations.
    Handler handler = new Handler();

    /**
     * A listener's register is called once when it is added, matching screenTask starting in the
     * on state.
     */
    public Set<ReceiverLifecycle> listeners = new HashSet<>();
    Set<Class<BroadcastReceiver>> receivers = new HashSet<>();

    ToggleTask screenTask = new ToggleTask() {
        @Override public final void onOn() {
            for (ReceiverLifecycle receiver : listeners) {
                receiver.register();
            }
        }

        @Override public final void onOff() {
            for (ReceiverLifecycle receiver : listeners) {
                receiver.unregister();
            }
        }
    };

    ToggleTask componentTask = new ToggleTask() {
        @Override public final void onOn() {
            // With no receiver classes there is nothing to enable, so no work is posted.
            if (receivers.isEmpty()) {
                return;
            }

            UiHandler.post(new Runnable() {
                @Override public final void run() {
                    for (Class<BroadcastReceiver> clazz : receivers) {
                        setComponentEnabled(clazz, true);
                    }
                }
            });
        }

        @Override public final void onOff() {
            if (receivers.isEmpty()) {
                return;
            }

            UiHandler.post(new Runnable() {
                @Override public final void run() {
                    for (Class<BroadcastReceiver> clazz : receivers) {
                        setComponentEnabled(clazz, false);
                    }
                }
            });
        }
    };

    /**
     * DONT_KILL_APP asks the system not to kill the app when the component state changes.
     */
    private static void setComponentEnabled(Class<?> clazz, boolean enabled) {
        clazz.getName();
        ComponentName component = new ComponentName(LauncherApplication.getContext(), clazz);
        LauncherApplication.getContext().getPackageManager().setComponentEnabledSetting(component,
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    private ScreenEventHandler () {
        EventBus.addObserver("screen_on", this);
        EventBus.addObserver("screen_off", this);
    }

    public static ScreenEventHandler getInstance() {
        if (instance == null) {
            instance = new ScreenEventHandler();
        }
        return instance;
    }

    /**
     * Registers first so a listener is live from the moment it joins the set. Adding an equal
     * listener again registers it again, but the set keeps one entry.
     */
    public final void addListener(ReceiverLifecycle listener) {
        listener.register();
        listeners.add(listener);
    }

    @Override public final void onResult(String id, ScreenResult result) {
        switch (id) {
            case "screen_on": {
                handler.post(new Runnable() {
                    @Override public final void run() {
                        // Cancels switch-offs still pending from an earlier screen_off; a task
                        // that already ran is off, so it is turned on and its flag flipped back.
                        // For example, with the screen off at minute 0 and on at minute 3, nothing
                        // has run, both flags are still on, and only the cancel matters.
                        handler.removeCallbacks(screenTask);
                        handler.removeCallbacks(componentTask);

                        if (!screenTask.isOn) {
                            screenTask.onOn();
                            screenTask.toggle();
                        }
                        if (!componentTask.isOn) {
                            componentTask.onOn();
                            componentTask.toggle();
                        }
                    }
                });
                break;
            }
            case "screen_off": {
                handler.post(new Runnable() {
                    @Override public final void run() {
                        // Both tasks run once after five minutes; since their flags are on, run
                        // calls onOff and flips them off.
                        handler.postDelayed(screenTask, 5*60*1000L);
                        handler.postDelayed(componentTask, 5*60*1000L);
                    }
                });
                break;
            }
        }
    }

    /**
     * Runnable with an on/off flag that starts on. run performs the opposite action and flips the
     * flag, while toggle flips it without acting, for callers that already invoked onOn or onOff
     * themselves.
     */
    abstract static class ToggleTask implements Runnable {
        boolean isOn = true;

        private ToggleTask() {}

        @Override public final void run() {
            if (isOn) {
                onOff();
            } else {
                onOn();
            }

            toggle();
        }

        public final void toggle() {
            isOn = !isOn;
        }

        public abstract void onOn();
        public abstract void onOff();
    }
}
