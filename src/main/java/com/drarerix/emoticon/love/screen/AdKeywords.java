package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

import java.util.List;

/**
 * The keywords of a vendor entry, as ad requests take them: joined with commas, empty ones left
 * out.
 */
public final class AdKeywords {
    private AdKeywords() {
    }

    public static String format(List<String> keywords) {
        StringBuilder sb = new StringBuilder();
        if (keywords != null) {
            for (String k : keywords) {
                if (!TextUtils.isEmpty(k)) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(k.trim());
                }
            }
        }
        return sb.toString();
    }

    public static String getKeywords(List<String> keywords) {
        return format(keywords);
    }
}
