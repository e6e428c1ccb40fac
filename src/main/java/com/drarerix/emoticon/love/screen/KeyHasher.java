package com.drarerix.emoticon.love.screen;

import java.security.MessageDigest;

/**
 * A tag of an ad's ids for analytics: their MD5, in hex (callers keep its tail).
 */
public final class KeyHasher {
    private KeyHasher() {
    }

    public static String hash(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
