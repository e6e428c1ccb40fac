/*
 * Describes a position by its level, with an optional index, start and count, where an index of -1
 * means there is none. Equality and hashing depend on that flag. When neither side has an index
 * only the level counts; otherwise all four fields must match. hashCode hashes only the level when
 * there is no index, so equal objects keep equal hashes.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Arrays;

public final class Position {
    public final int level;
    public final int index;
    public final int start;
    public final int count;

    /**
     * Index-less: start and count are set to zero.
     */
    public Position(int level) {
        this(level, -1, 0, 0);
    }

    public Position(int level, int index, int start, int count) {
        this.level = level;
        this.index = index;
        this.start = start;
        this.count = count;
    }

    public final boolean hasIndex() {
        return this.index != -1;
    }

    @Override
    public final int hashCode() {
        return this.hasIndex()
                ? Arrays.hashCode(new Object[] { this.level, this.index, this.start, this.count })
                : Arrays.hashCode(new Object[] { this.level });
    }

    @Override
    public final String toString() {
        return KeyFormatter.format(this);
    }

    @Override
    public final boolean equals(final Object anotherObject) {
        if (anotherObject == this) {
            return true;
        }
        if (!(anotherObject instanceof Position)) {
            return false;
        }
        final Position position = (Position) anotherObject;
        // Position(2) equals Position(2, -1, 5, 7), while Position(2) and Position(2, 0, 0, 0)
        // differ because index -1 is compared with 0.
        return (!this.hasIndex() && !position.hasIndex())
                ? this.level == position.level
                : this.level == position.level
                && this.index == position.index
                && this.start == position.start
                && this.count == position.count;
    }
}
