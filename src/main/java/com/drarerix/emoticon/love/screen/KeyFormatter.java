package com.drarerix.emoticon.love.screen;

/**
 * Text form of a dictionary entry's Position: its level, and where it has one its index, start
 * and count.
 */
final class KeyFormatter {

    private KeyFormatter() {
    }

    static String format(Position position) {
        StringBuilder sb = new StringBuilder("level=").append(position.level);
        if (position.hasIndex()) {
            sb.append(",index=").append(position.index)
                    .append(",start=").append(position.start)
                    .append(",count=").append(position.count);
        }
        return sb.toString();
    }
}
