package com.drarerix.emoticon.love.screen;

import java.util.List;
import java.util.Map;

/**
 * An answer of the feed's HTTP client: status (宇), headers (陈) and body (曼).
 */
public final class fli {
    public final int 宇;
    public final Headers 陈;
    public final Body 曼;

    fli(int code, Map<String, List<String>> headers, byte[] body) {
        宇 = code;
        陈 = new Headers(headers);
        曼 = new Body(body);
    }

    /** True for a 2xx status. */
    public boolean 松() {
        return 宇 >= 200 && 宇 < 300;
    }

    public static final class Headers {
        private final Map<String, List<String>> map;

        Headers(Map<String, List<String>> map) {
            this.map = map;
        }

        /** The last value of a header, or null. */
        public String 松(String name) {
            if (map == null) {
                return null;
            }
            for (Map.Entry<String, List<String>> e : map.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(e.getValue().size() - 1);
                }
            }
            return null;
        }
    }

    public static final class Body {
        private final byte[] bytes;

        Body(byte[] bytes) {
            this.bytes = bytes;
        }

        /** The body as UTF-8 text. */
        public String 蕾() throws java.io.IOException {
            return new String(bytes, "UTF-8");
        }
    }
}
