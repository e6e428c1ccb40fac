/*
 * Builds an HTTP User-Agent from the WebView default or, failing that, the http.agent system
 * property, and escapes every character outside printable ASCII.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

public final class UserAgentUtils {
    static String getUserAgent(Context context) {
        String userAgent = null;
        boolean hasWebViewAgent = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                // If this throws, hasWebViewAgent stays false and the system property is used
                // instead.
                userAgent = WebSettings.getDefaultUserAgent(context);
                hasWebViewAgent = true;
            } catch (Exception e) {
                // fall back to the system property below
            }
        }

        if (!hasWebViewAgent) {
            userAgent = System.getProperty("http.agent");
        }

        StringBuilder finalUserAgent = new StringBuilder();
        // A null agent from both sources yields an empty string.
        int length = userAgent != null ? userAgent.length() : 0;
        for (int i = 0; i < length; i++) {
            char c = userAgent.charAt(i);
            if (c > 31 && c < 127) {
                finalUserAgent.append(c);
            } else {
                finalUserAgent.append(String.format("\\u%04x", (int) c));
            }
        }
        return finalUserAgent.toString();
    }
}
