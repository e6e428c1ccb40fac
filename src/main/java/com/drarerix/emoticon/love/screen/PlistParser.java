package com.drarerix.emoticon.love.screen;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an XML property list (dict, array, string, integer, real, true, false, date, data) into
 * maps and lists. Encrypted lists are not read here: they give null.
 */
public final class PlistParser {
    private PlistParser() {
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> parse(InputStream in, boolean encrypted) {
        if (encrypted || in == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                    Object root = readValue(parser);
                    return root instanceof Map ? (Map<String, Object>) root : null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** Reads the element the parser stands on (a start tag) and leaves it on its end tag. */
    private static Object readValue(XmlPullParser parser) throws Exception {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                Map<String, Object> map = new HashMap<>();
                String key = null;
                while (parser.next() != XmlPullParser.END_TAG || !"dict".equals(parser.getName())) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    if ("key".equals(parser.getName())) {
                        key = parser.nextText();
                    } else {
                        Object v = readValue(parser);
                        if (key != null) {
                            map.put(key, v);
                            key = null;
                        }
                    }
                }
                return map;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                while (parser.next() != XmlPullParser.END_TAG || !"array".equals(parser.getName())) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        list.add(readValue(parser));
                    }
                }
                return list;
            }
            case "true":
                parser.next();
                return Boolean.TRUE;
            case "false":
                parser.next();
                return Boolean.FALSE;
            case "integer": {
                String t = parser.nextText().trim();
                try {
                    return Long.parseLong(t);
                } catch (NumberFormatException e) {
                    return 0L;
                }
            }
            case "real": {
                String t = parser.nextText().trim();
                try {
                    return Double.parseDouble(t);
                } catch (NumberFormatException e) {
                    return 0.0;
                }
            }
            default:
                return parser.nextText();
        }
    }
}
