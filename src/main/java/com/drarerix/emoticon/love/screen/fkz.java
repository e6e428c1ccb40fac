package com.drarerix.emoticon.love.screen;

import android.net.Uri;

/**
 * An http(s) url of the feed's HTTP client (parse with 谈, extend with a builder: 贺).
 */
public final class fkz {
    private final String url;

    private fkz(String url) {
        this.url = url;
    }

    /** The url, or null when text is not an http or https url. */
    public static fkz 谈(String text) {
        if (text == null) {
            return null;
        }
        Uri uri = Uri.parse(text);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || uri.getHost() == null) {
            return null;
        }
        return new fkz(text);
    }

    /** A builder that starts from this url. */
    public u2bb 贺() {
        return new u2bb(Uri.parse(url).buildUpon());
    }

    @Override
    public String toString() {
        return url;
    }

    public static final class u2bb {
        private final Uri.Builder builder;

        u2bb(Uri.Builder builder) {
            this.builder = builder;
        }

        /** Adds a query parameter (encoded). */
        public u2bb 松(String name, String value) {
            builder.appendQueryParameter(name, value);
            return this;
        }

        public fkz 洋() {
            return new fkz(builder.build().toString());
        }
    }
}
