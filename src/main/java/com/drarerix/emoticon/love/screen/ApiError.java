/*
 * Holds the code and message of a failed server API request and formats them for logs. toString
 * prints the key in place of the code when a key is set, adds the message only if it is non-empty,
 * and lists userInfo entries in map order; for example new ApiError(1, "DataError") prints
 * AcbError(code=1,message=DataError).
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.Map;

/**
 * Error object for AcbServerAPI request.
 */
public final class ApiError {

    private String key;

    private int code;

    private String message;

    private Map<String, Object> userInfo;

    /**
     * Creates an error.
     *
     * @param code    Error code.
     * @param message Error message.
     */
    public ApiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AcbError(");
        if (key != null) {
            sb.append("key=").append(key);
        } else {
            sb.append("code=").append(code);
        }
        if (!TextUtils.isEmpty(message)) {
            sb.append(",message=").append(message);
        }
        // Entries are joined with commas inside braces, as userInfo={a:1,b:2}; an empty map adds
        // nothing.
        if (userInfo != null && !userInfo.isEmpty()) {
            sb.append(",userInfo={");
            boolean first = true;
            for (Map.Entry<String, Object> entry : userInfo.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(",");
                }
                sb.append(entry.getKey()).append(":").append(entry.getValue());
            }
            sb.append("}");
        }
        sb.append(")");
        return sb.toString();
    }
}
