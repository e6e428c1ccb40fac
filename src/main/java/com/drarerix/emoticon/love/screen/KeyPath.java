package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A path of content names from a layer down, such as "Layer 1", "Group", "Fill". "*" matches any
 * one name and "**" any number of them. A resolved key path holds the content it reached.
 */
public final class KeyPath {
    private final List<String> keys;
    private Object resolvedElement;

    public KeyPath(String... keys) {
        this.keys = Arrays.asList(keys);
    }

    private KeyPath(KeyPath keyPath) {
        this.keys = new ArrayList<>(keyPath.keys);
        this.resolvedElement = keyPath.resolvedElement;
    }

    /** A copy with one more name at its end. */
    public KeyPath addKey(String key) {
        KeyPath newKeyPath = new KeyPath(this);
        newKeyPath.keys.add(key);
        return newKeyPath;
    }

    /** A copy that holds the element it reached. */
    public KeyPath resolve(Object element) {
        KeyPath keyPath = new KeyPath(this);
        keyPath.resolvedElement = element;
        return keyPath;
    }

    public Object getResolvedElement() {
        return resolvedElement;
    }

    private boolean isGlobstar(int depth) {
        return depth < keys.size() && keys.get(depth).equals("**");
    }

    /** Whether the name at this depth is matched by the key there. */
    public boolean matches(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        String k = keys.get(depth);
        return k.equals(key) || k.equals("*") || k.equals("**");
    }

    /** How far the depth moves on past this name: a globstar stays until its next key matches. */
    public int incrementDepthBy(String key, int depth) {
        if ("__container".equals(key)) {
            return 0;
        }
        if (!isGlobstar(depth)) {
            return 1;
        }
        if (depth == keys.size() - 1) {
            return 0;
        }
        return keys.get(depth + 1).equals(key) ? 2 : 0;
    }

    /** Whether the key path ends at this name. */
    public boolean fullyResolvesTo(String key, int depth) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isLastDepth = depth == keys.size() - 1;
        String k = keys.get(depth);
        if (!k.equals("**")) {
            return (k.equals(key) || k.equals("*")) && isLastDepth;
        }
        if (isLastDepth) {
            return true;
        }
        return depth + 1 == keys.size() - 1 && keys.get(depth + 1).equals(key);
    }

    /** Whether contents below this name can still match. */
    public boolean propagateToChildren(String key, int depth) {
        if ("__container".equals(key)) {
            return true;
        }
        return depth < keys.size() - 1 || isGlobstar(depth);
    }

    @Override
    public String toString() {
        return "KeyPath{keys=" + keys + ",resolved=" + (resolvedElement != null) + "}";
    }
}
