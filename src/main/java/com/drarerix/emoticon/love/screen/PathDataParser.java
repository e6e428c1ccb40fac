/*
 * Tokenizes SVG-style path data held in data between pos and end. nextToken finds the next command
 * letter or number without consuming it, readFloat consumes one number, and readPoint reads an x,y
 * pair, adding current for relative commands. Callers set data, pos, end and current before use
 * and step past command letters themselves.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.PointF;

import java.text.ParseException;

public final class PathDataParser {
    String data;

    PointF current = new PointF();

    int pos;
    int end;
    int tokenType;

    // Token types: 1 = absolute command, 2 = relative command, 3 = number, 4 = end of data
    final int nextToken() {
        // Characters that start no token, such as spaces and commas, are skipped; pos stops on the
        // token's first character.
        while (pos < end) {
            char c = data.charAt(pos);
            if ('a' <= c && c <= 'z') {
                tokenType = 2;
                break;
            } else if ('A' <= c && c <= 'Z') {
                tokenType = 1;
                break;
            } else if (('0' <= c && c <= '9')
                    || c == '.'
                    || c == '-') {
                tokenType = 3;
                break;
            }
            pos++;
        }
        if (pos >= end) {
            tokenType = 4;
        }

        return tokenType;
    }

    final void readPoint(PointF point, boolean relative) throws ParseException {
        point.x = readFloat();
        point.y = readFloat();

        if (relative) {
            point.x += current.x;
            point.y += current.y;
        }
    }

    final float readFloat() throws ParseException {
        nextToken();
        if (tokenType != 3) {
            throw new ParseException("Expected value", pos);
        }

        int index = pos;
        boolean dot = false;
        // sign is cleared after the first accepted character, so a minus is taken only at the
        // start: for "12.5-3" the scan stops at the minus, returning 12.5 and leaving "-3" for the
        // next call.
        boolean sign = true;
        while (index < end) {
            char c = data.charAt(index);
            if (('0' <= c && c <= '9')
                    || c == '.' && !dot
                    || c == '-' && sign) {
                if (c == '.') {
                    dot = true;
                }
                index++;
                sign = false;
                continue;
            }
            break;
        }

        if (index == pos) {
            throw new ParseException("Expected value", pos);
        }

        String value = data.substring(pos, index);
        try {
            float result = Float.parseFloat(value);
            pos = index;

            return result;
        } catch (NumberFormatException e) {
            throw new ParseException("Invalid float value '" + value + "'.", pos);
        }
    }
}
