package com.drarerix.emoticon.love.screen;

/**
 * A trim of the paths before it in a shape group: only the part from start to end (percent of
 * the length), moved round by offset (degrees of a full turn), is drawn.
 */
public final class LauncherItem {
    /** How several paths are trimmed: each on its own, or as one line end to end. */
    public static final class TypeHolder {
        public static final int SIMULTANEOUSLY = 1;
        public static final int INDIVIDUALLY = 2;

        private TypeHolder() {
        }

        public static int fromValue(int value) {
            if (value == SIMULTANEOUSLY || value == INDIVIDUALLY) {
                return value;
            }
            throw new IllegalArgumentException("Unknown trim path type " + value);
        }
    }

    public final String name;
    public final int type;
    public final AnimatableFloat start;
    public final AnimatableFloat end;
    public final AnimatableFloat offset;

    public LauncherItem(String name, int type, AnimatableFloat start, AnimatableFloat end, AnimatableFloat offset) {
        this.name = name;
        this.type = type;
        this.start = start;
        this.end = end;
        this.offset = offset;
    }
}
