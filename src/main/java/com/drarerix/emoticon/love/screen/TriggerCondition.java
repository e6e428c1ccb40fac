/*
 * Condition whose satisfied state is set from outside. Each update stores the value and, only when
 * it is true, re-checks every task named in keys and runs its action if the task passes.
 */
package com.drarerix.emoticon.love.screen;

public class TriggerCondition extends Condition {
    private boolean satisfied;

    TriggerCondition() {
    }

    @Override
    public final boolean isSatisfied() {
        return satisfied;
    }

    void updateState(boolean value) {
        this.satisfied = value;

        for (String taskName : this.keys) {
            if (value) {
                ConditionManager manager =
                        ConditionManager.getInstance();

                ConditionManager.assertMainThread();
                ConditionTask task =
                        manager.tasks.get(taskName);
                if (task != null) {
                    // A task fires when any sufficient condition is satisfied, or when no
                    // necessary condition is unsatisfied. Conditions with neither flag always
                    // pass, and one unmet necessary condition blocks the task unless a sufficient
                    // one is met.
                    boolean foundSat = false;
                    boolean foundUnSet = false;
                    for (Condition condition : task.conditions) {
                        if (condition.sufficient && condition.isSatisfied()) {
                            foundSat = true;
                            break;
                        } else if (condition.necessary && !condition.isSatisfied()) {
                            foundUnSet = true;
                        }
                    }
                    boolean toTrigger = foundSat || !foundUnSet;
                    if (toTrigger) {
                        if (task.action != null) {
                            task.action.run();
                        }
                    }
                }
            }
        }
    }
}
