package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The permission scores of the screen flash, as the remote configuration lists them
 * (Application / ScreenFlash / PermissionRules: Permission, Value), in their order.
 */
public final class RuleCache {
    private static final RuleCache INSTANCE = new RuleCache();

    public final List<Rule> rules = new ArrayList<>();

    private RuleCache() {
    }

    public static RuleCache getInstance() {
        return INSTANCE;
    }

    public List<Rule> loadRules() {
        List<Rule> loaded = new ArrayList<>();
        for (Object entry : RemoteConfig.getList("Application", "ScreenFlash", "PermissionRules")) {
            if (entry instanceof Map) {
                Object permission = ((Map<?, ?>) entry).get("Permission");
                Object value = ((Map<?, ?>) entry).get("Value");
                if (permission instanceof String && value instanceof Number) {
                    loaded.add(new Rule((String) permission, ((Number) value).intValue()));
                }
            }
        }
        return loaded;
    }

    /** Reads the rules again: the configuration may have changed. */
    public synchronized void refreshRules() {
        List<Rule> loaded = loadRules();
        rules.clear();
        rules.addAll(loaded);
    }

    public static boolean matches(Rule rule, String permission) {
        return rule.permission.equals(permission);
    }
}
