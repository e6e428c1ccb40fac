/*
 * Base type for a named condition that gates tasks; the sufficient and necessary flags decide how
 * TriggerCondition weighs its isSatisfied result when checking a task.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class Condition {
    /**
     * Names of ConditionTask entries that are re-checked when this condition becomes satisfied.
     */
    public List<String> keys = new ArrayList<>();

    public String name;

    boolean necessary;
    boolean sufficient;

    Condition() {
    }

    @Override
    public String toString() {
        return "" + name + " isSufficient: " + sufficient + " isNecessary: " + necessary;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof Condition
                && TextUtils.equals(((Condition) obj).name, name)
                && this.sufficient == ((Condition) obj).sufficient
                && this.necessary == ((Condition) obj).necessary;
    }

    public abstract boolean isSatisfied();
}
