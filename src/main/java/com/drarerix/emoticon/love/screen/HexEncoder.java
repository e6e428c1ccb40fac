/*
 * Lazily created singleton whose init also fills the shared hexDigits table with the bytes of the
 * sixteen lowercase hexadecimal digits.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

public final class HexEncoder {
    private static byte[] hexDigits;
    private static HexEncoder instance;

    private HexEncoder() {
    }

    public static HexEncoder getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /**
     * Each call reassigns hexDigits even when the instance already exists; LogManager.getInstance
     * calls it directly before building its own instance.
     */
    public static void init() {
        if (TextUtils.isEmpty(null)) {
            hexDigits = "0123456789abcdef".getBytes();
        } else {
            hexDigits = ((String) null).getBytes();
        }
        if (instance == null) {
            synchronized (HexEncoder.class) {
                if (instance == null) {
                    instance = new HexEncoder();
                }
            }
        }
    }
}
