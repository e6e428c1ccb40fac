/*
 * Parses text entries made of hexadecimal code points separated by commas, optionally followed by
 * more fields separated by pipes. The first field is the code point list. The second field, when
 * present and non-empty, takes its place for parseHexCodePoint and decodeSequence. The third field
 * is read as a number by parseThirdField.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;

public final class EmojiCodec {

    private static final String comma = StringUtils.charToString(44);

    /**
     * split takes a regular expression, so the pipe is escaped to be matched literally.
     */
    private static final String pipe = new String(new char[]{92, '|'});


    public static String decodeCodePoints(String text) {
        // Limit -1 keeps trailing empty fields, so "1f600|" still splits into two parts and
        // parts[0] is decoded.
        String[] parts = text.split(pipe, -1);
        String code = parts.length > 1 ? parts[0] : text;
        StringBuilder builder = new StringBuilder();
        String[] codePoints = code.split(comma);

        for (String codePoint : codePoints) {
            // Each piece must be valid hex or NumberFormatException escapes; e.g. "1f1fa,1f1f8"
            // yields two code points.
            builder.appendCodePoint(Integer.parseInt(codePoint, 16));
        }

        return builder.toString();
    }

    private static String extractPrimaryPart(String text) {
        String[] parts = text.split(pipe, -1);
        // E.g. "a|b" gives "b", "a|" gives "a", and text with no pipe is returned whole.
        return parts.length > 1 ? (TextUtils.isEmpty(parts[1]) ? parts[0] : parts[1]) : text;
    }

    public static int parseThirdField(String text) {
        int thirdField = 0;
        String[] parts = text.split(pipe, -1);
        if (parts.length > 2) {
            try {
                // E.g. "a|b|7" gives 7; text with fewer than three fields gives 0.
                thirdField = Integer.parseInt(parts[2]);
            } catch (NumberFormatException e) {
                // keeps 0 when the field is not a number
            }
        }
        return thirdField;
    }

    public static int parseHexCodePoint(String text) {
        String extractText = extractPrimaryPart(text);
        // A single code point is parsed as hex; a comma list returns -4 instead.
        return extractText.indexOf(',') < 0 ? Integer.parseInt(extractText, 16) : -4;
    }

    public static String decodeSequence(String text) {
        String extractText = extractPrimaryPart(text);
        if (extractText.indexOf(',') < 0) {
            // Returns null for a single code point, the case that parseHexCodePoint covers.
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            String[] elements = extractText.split(comma);

            for (String element : elements) {
                builder.appendCodePoint(Integer.parseInt(element, 16));
            }

            return builder.toString();
        }
    }
}
