package com.drarerix.emoticon.love.screen;

import java.util.Locale;
import java.util.Map;

/**
 * What to do when a placement shows a native ad that breaks the networks' policy (e.g. parts
 * hidden): "policybreaking_mode" of the placement's "policy" (toast, middlepage or none).
 */
public final class PolicyViolationConfig {
    public enum Action {
        TOAST, MIDDLEPAGE, NONE
    }

    public final Action action;

    public PolicyViolationConfig(Map<String, ?> policy) {
        Action a;
        try {
            a = Action.valueOf(ConfigReader.getString(policy, "none", "policybreaking_mode").toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            a = Action.NONE;
        }
        action = a;
    }
}
