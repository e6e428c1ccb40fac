/*
 * Named task whose action TriggerCondition runs once its condition list passes the sufficient and
 * necessary check.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

public final class ConditionTask {
    private static final String TAG = ConditionManager.class.getSimpleName();
    public String name;
    public List<Condition> conditions;
    Runnable action;

    @Override
    public final String toString() {
        return "Task: " + this.name;
    }
}
