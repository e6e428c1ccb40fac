/*
 * Turns an asset stream into nested maps, lists, strings, numbers and booleans. A stream that
 * starts with the fixed header is AES-decrypted and then zlib-inflated before being read as JSON.
 * Any other stream is read as plain JSON, with its first bytes put back in front. parse only
 * exposes a top-level object and gives an empty map for anything else or for any failure, so
 * callers never get null.
 */
package com.drarerix.emoticon.love.screen;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptedJsonParser {

    /**
     * Expected start of an encrypted stream; its length also sets how many bytes readStream takes
     * before deciding how to read the rest.
     */
    private static byte[] magic = new byte[]{0x41, 0x43, 0x42, 0x4a, 0x41, 0x1, 0x0};

    private static Object readStream(InputStream rawStream) {
        Object result = null;
        final byte[] header = new byte[magic.length];
        try {
            // If this read fails, null is returned before any reader is created.
            rawStream.read(header);
        } catch (IOException e) {
            return null;
        }
        JsonReader jsonReader = null;
        InputStream inputStream = null;
        // The header array was sized from magic, so the lengths always match and the loop alone
        // decides; ret stays true only if every byte matches.
        boolean ret = header.length == magic.length;
        for (int i = 0; ret && i < magic.length; i++) {
            ret = header[i] == magic[i];
        }
        if (ret) {
            // inputStream需要close
            inputStream = decrypt(rawStream);
            if (inputStream != null) {
                // The decrypted bytes are compressed, so the inflater must wrap the cipher stream
                // and not the other way round.
                inputStream = new InflaterInputStream(inputStream, new Inflater());
            }
        } else {
            // 没有magic
            // 把header和rawStream合并为一个
            inputStream = new SequenceInputStream(new ByteArrayInputStream(header), rawStream);
        }
        try {
            // Closing the JsonReader in finally closes the whole chain of wrapped streams down to
            // rawStream.
            jsonReader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            // Any of the failures caught below leaves result null, which parse then turns into an
            // empty map.
            result = readValue(jsonReader);
        } catch (UnsupportedEncodingException ignore) {
        } catch (IOException ignore) {
        } catch (ParseException2 ignore) {
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * A top-level array such as [1,2] is parsed but discarded, and an empty map is returned.
     */
    public static Map<String, Object> parse(InputStream rawStream) {
        Object result = readStream(rawStream);
        if (result != null && result instanceof Map) {
            return (Map<String, Object>) result;
        }
        return new LinkedHashMap<>();
    }

    /**
     * Reads exactly one value at the current token, recursing into arrays and objects.
     * LinkedHashMap keeps keys in file order, and a repeated key overwrites the earlier value.
     */
    private static Object readValue(JsonReader jsonReader) throws IOException, ParseException2 {
        Object newItem = null;
        JsonToken jsonToken = jsonReader.peek();
        switch (jsonToken) {
            case BEGIN_ARRAY:
                newItem = readList(jsonReader);
                break;
            case BEGIN_OBJECT:
                Map<String, Object> newItemMap = new LinkedHashMap<>();
                newItem = newItemMap;
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String key = jsonReader.nextName();
                    Object value = readValue(jsonReader);
                    if (value != null) {
                        newItemMap.put(key, value);
                    }
                }
                jsonReader.endObject();
                break;
            case STRING:
                newItem = jsonReader.nextString();
                break;
            case NUMBER:
                // The number is read as text so it can be tried as an int first: "42" becomes
                // Integer 42, while "1.5" or "3000000000" fail the int parse and become a Double.
                // A value that fails both parses stays null and is skipped by the caller.
                String value = jsonReader.nextString();
                try {
                    newItem = Integer.parseInt(value);
                } catch (NumberFormatException e) {
                    try {
                        newItem = Double.parseDouble(value);
                    } catch (NumberFormatException ignore) {
                    }
                }
                break;
            case BOOLEAN:
                newItem = jsonReader.nextBoolean();
                break;
            default:
                // This branch covers NULL and any other unhandled token, so a JSON null anywhere
                // aborts the whole read.
                throw new ParseException2("Invalid jsonToke : " + jsonToken);
        }
        return newItem;
    }

    /**
     * Keeps elements in file order and drops any element whose value came back null.
     */
    private static List readList(JsonReader jsonReader) throws IOException, ParseException2 {
        List newItem = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            Object value = readValue(jsonReader);
            if (value != null) {
                newItem.add(value);
            }
        }
        jsonReader.endArray();
        return newItem;
    }

    /**
     * Returns null when rawStream is null or the cipher cannot be set up.
     */
    private static InputStream decrypt(InputStream rawStream) {
        CipherInputStream in = null;
        if (rawStream != null) {
            // 取的AES的key
            StringBuilder key = new StringBuilder();
            CharSequence szKey = "Iu[Ki}96TZp]pri/";
            // The key is built from the literal's four 4-character blocks in the order second,
            // first, fourth, third.
            key.append(szKey.subSequence(4, 8));
            key.append(szKey.subSequence(0, 4));
            key.append(szKey.subSequence(12, 16));
            key.append(szKey.subSequence(8, 12));

            try {
                // ECB takes no IV, so the key alone sets up decryption; 16 single-byte characters
                // give a 16-byte AES-128 key.
                final Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes("UTF-8"), "AES"));
                in = new CipherInputStream(rawStream, cipher);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return in;
    }

    /**
     * Raised for a token that readValue cannot turn into a value.
     */
    static final class ParseException2 extends Exception {

        ParseException2(String message) {
            super(message);
        }
    }
}
