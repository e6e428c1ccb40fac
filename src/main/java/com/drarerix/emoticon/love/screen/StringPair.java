package com.drarerix.emoticon.love.screen;

/** Two strings as one map key, such as a font family and style. */
final class StringPair {
    String first;
    String second;

    StringPair() {
    }

    StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StringPair)) {
            return false;
        }
        StringPair p = (StringPair) o;
        return java.util.Objects.equals(p.first, first) && java.util.Objects.equals(p.second, second);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(first, second);
    }
}
