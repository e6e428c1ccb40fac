/*
 * Lazily created singleton that holds tasks and trigger conditions by name and routes boolean
 * state updates to the conditions they concern. setConditionState gathers the condition stored
 * under the key plus every PreferenceCondition whose own key field matches, then calls updateState
 * on each, which may run task actions. Every entry point checks that it is on the main thread
 * first.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConditionManager {
    private static ConditionManager instance;
    private static final String TAG = ConditionManager.class.getSimpleName();

    public Map<String, ConditionTask> tasks = new HashMap<>();

    public Map<String, TriggerCondition> conditions = new HashMap<>();

    private ConditionManager() {
    }

    public static ConditionManager getInstance() {
        if (instance == null) {
            instance = new ConditionManager();
        }
        return instance;
    }

    public final void setConditionState(String key, boolean value) {
        assertMainThread();
        List<TriggerCondition> toTrigger = new ArrayList<>();
        TriggerCondition matchCon = conditions.get(key);
        if (matchCon != null) {
            toTrigger.add(matchCon);
        }
        // Also picks up PreferenceConditions stored under other map keys whose key field equals
        // the given key.
        for (TriggerCondition condition : conditions.values()) {
            if (condition instanceof PreferenceCondition
                    && TextUtils.equals(key, ((PreferenceCondition) condition).key)) {
                toTrigger.add(condition);
            }
        }
        // A key with no match is not an error; it only traces and returns.
        if (toTrigger.size() == 0) {
            ConditionDebug.trace();
            return;
        }

        for (TriggerCondition condition : toTrigger) {
            ConditionDebug.trace();
            condition.updateState(value);
        }
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ConditionManager must be used on main thread.");
        }
    }
}
