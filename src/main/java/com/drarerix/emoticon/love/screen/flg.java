package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * A GET request of the feed's HTTP client: its url and headers.
 */
public final class flg {
    final String url;
    final List<String[]> headers;

    flg(u2bb b) {
        url = b.url;
        headers = new ArrayList<>(b.headers);
    }

    /** A builder that starts from this request. */
    public u2bb 松() {
        u2bb b = new u2bb();
        b.url = url;
        b.headers.addAll(headers);
        return b;
    }

    public String header(String name) {
        for (String[] h : headers) {
            if (h[0].equalsIgnoreCase(name)) {
                return h[1];
            }
        }
        return null;
    }

    public static final class u2bb {
        String url;
        final List<String[]> headers = new ArrayList<>();

        public u2bb 松(String url) {
            this.url = url;
            return this;
        }

        /** Removes every header of that name. */
        public u2bb 洋(String name) {
            for (int i = headers.size() - 1; i >= 0; i--) {
                if (headers.get(i)[0].equalsIgnoreCase(name)) {
                    headers.remove(i);
                }
            }
            return this;
        }

        /** Adds a header. */
        public u2bb 洋(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public flg 松() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new flg(this);
        }
    }
}
