/*
 * Holds a dictionary file's header attributes and its format flags. HeaderAttributes prints the
 * map as one "key = value" line per entry and shows date as a readable time. FormatInfo derives
 * its flags from the version and refuses dynamic updates below version 3.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Date;
import java.util.HashMap;

/**
 * Header attributes and format information of a dictionary file.
 */
public final class DictionaryFormat {
    /**
     * Wraps fetched attributes into a header.
     */
    public static final class HeaderAttributes {
        public final HashMap<String, String> attributes;

        public HeaderAttributes(final HashMap<String, String> attributes) {
            this.attributes = attributes;
        }

        @Override
        public final String toString() {
            final StringBuilder s = new StringBuilder();
            final StringBuilder result = new StringBuilder();
            // Lines follow the HashMap's iteration order, so their order is not fixed.
            for (final String k : attributes.keySet()) {
                result.append(s);
                result.append(k);
                result.append(" = ");
                if ("date".equals(k)) {
                    // date holds seconds since the epoch, and multiplying by 1000 gives the
                    // milliseconds Date expects; a non-numeric value throws NumberFormatException.
                    result.append(new Date(1000L * Long.parseLong(attributes.get(k))).toString());
                } else {
                    result.append(attributes.get(k));
                }
                result.append("\n");
            }
            return result.toString();
        }
    }

    public static final class FormatInfo {
        public final int version;
        public final boolean dynamic;
        public final boolean extended;
        public final boolean reserved;

        public FormatInfo(final int version, final boolean dynamic) {
            this.version = version;
            if (version < 3 && dynamic)
                throw new RuntimeException("Dynamic updates are only supported with versions 3 and ulterior.");
            this.dynamic = dynamic;
            this.reserved = false;
            // Version 3 gives false and version 4 gives true; reserved is always false.
            this.extended = version >= 4;
        }
    }
}
