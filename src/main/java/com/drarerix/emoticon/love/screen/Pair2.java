/*
 * Holds two values of one type in public mutable fields, with value equality. Two pairs are equal
 * when each slot is equal, nulls included, and equal pairs get equal hashes.
 */
package com.drarerix.emoticon.love.screen;

public final class Pair2<T> {
    public T first;
    public T second;

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        final Pair2 p = (Pair2) o;
        return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
    }

    private static boolean objectsEqual(final Object a, final Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public final int hashCode() {
        // XOR makes the hash symmetric, so (a, b) and (b, a) collide. Changing a field while the
        // pair sits in a hash-based collection changes its hash.
        return ((this.first == null) ? 0 : this.first.hashCode()) ^ ((this.second == null) ? 0 : this.second.hashCode());
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
