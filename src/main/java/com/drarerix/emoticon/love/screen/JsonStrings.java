package com.drarerix.emoticon.love.screen;

import java.util.Locale;
import java.util.Map;

/**
 * Texts of the remote configuration in the user's language. A text is either a plain string or a
 * map from language keys ("en", "zh-CN"...) to strings, with "default" for the others.
 */
public final class JsonStrings {
    private JsonStrings() {
    }

    /** The key of the user's language: the language, with the country for Chinese. */
    public static String getLocaleKey() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if ("zh".equals(language) && !locale.getCountry().isEmpty()) {
            return language + "-" + locale.getCountry();
        }
        return language;
    }

    /** The text of a localized value for the user's language; null when there is none. */
    public static String getText(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        if (!(value instanceof Map)) {
            return null;
        }
        Map<?, ?> texts = (Map<?, ?>) value;
        String localeKey = getLocaleKey();
        Object text = texts.get(localeKey);
        if (text == null) {
            text = texts.get(Locale.getDefault().getLanguage());
        }
        if (text == null) {
            text = texts.get("default");
        }
        if (text == null && texts.size() == 1) {
            text = texts.values().iterator().next();
        }
        return text == null ? null : text.toString();
    }

    public static String getString(Map<?, ?> localized) {
        return getText(localized);
    }

    /** The text under key of map, in the user's language. */
    public static String getString(Map<?, ?> map, String key) {
        return map == null ? null : getText(map.get(key));
    }

    /** The text at path of the remote configuration, in the user's language. */
    public static String key(String... path) {
        String plain = RemoteConfig.getString(null, path);
        return plain != null ? plain : getText(RemoteConfig.getConfig(path));
    }
}
