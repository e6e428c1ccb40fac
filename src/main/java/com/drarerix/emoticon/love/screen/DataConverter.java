package com.drarerix.emoticon.love.screen;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DataConverter {

    private final static String tag = DataConverter.class.getSimpleName();

    /**
     * isEncrypt must be non-null because it is unboxed. Plain input is read in 2048-byte chunks
     * and decoded as UTF-8; the stream is closed in every case, and an IOException surfaces as a
     * RuntimeException.
     */
    public static Map<String, Object> readMap(InputStream is, Boolean isEncrypt) {
        try {
            String string;
            if (isEncrypt) {
                string = decryptStream(is);
            } else {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[2048];
                int length;
                while ((length = is.read(buffer, 0, 2048)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                string = new String(os.toByteArray(), "utf-8");
            }
            // The parsed result is cast unchecked to a map, so the top-level JSON value is
            // expected to be an object.
            return (Map<String, Object>) new JsonParser2().parse(string);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * XORs each of the first 32 table chars with (i*i) % 255, builds the key from the first 16,
     * decrypts the whole stream and decodes the plaintext as UTF-8; any failure, such as a wrong
     * key or bad padding, returns null instead of throwing.
     */
    private static String decryptStream(InputStream is) {
        char[] hex_array = new char[]{'1', 'w', 'w', 'W', '6', '\\', 'G', 'F', '1', 'x', '$', '4', '\u00e4', '\u00d9', '\u00b3',
                '\u00c0', '1', 'R', '<', ']', '\u00a1', '\u008a', '\u00d0', '$', 'v', 'F', '\u009d', '\u00ae', 'v', '*',
                '\u00ea', '\u00a6', 'C'};
        for (int i = 0; i < 32; i++) {
            char c = hex_array[i];
            hex_array[i] = (char) (((int) c) ^ ((i * i) % 255));
            if (i == 16) {
                hex_array[i] = 0;
            }
        }
        final String key = String.valueOf(hex_array, 0, 16);
        byte[] buf = new byte[1024];
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len;
            while ((len = is.read(buf)) >= 0) {
                output.write(buf, 0, len);
            }
            // The key bytes come from getBytes, so they depend on the platform default charset.
            byte[] keyData = key.getBytes();
            SecretKeySpec secretKey = new SecretKeySpec(keyData, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey);
            byte[] mResult = cipher.doFinal(output.toByteArray());
            output.close();
            return new String(mResult, "utf-8");
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    private static String toTrimmedString(Object obj) {
        return obj != null ? obj.toString().trim() : "";
    }

    /**
     * Strings ending in % are parsed as English-locale percentages, so "50%" gives 0.5; other
     * strings use Float.parseFloat, so "2.5" gives 2.5. Unparseable strings are logged, and null
     * or any other type keeps defValue.
     */
    public static Float toFloat(Object value, Float defValue) {
        Float result = defValue;

        if (value != null) {
            if (value instanceof Float) {
                result = (Float)value;
            } else if (value instanceof Number) {
                result = ((Number)value).floatValue();
            } else if (value instanceof String) {
                String stringValue = toTrimmedString(value);
                if (stringValue.endsWith("%")) {
                    NumberFormat format = NumberFormat.getPercentInstance(Locale.ENGLISH);
                    try {
                        Number percent = format.parse(stringValue);
                        result = percent.floatValue();
                    } catch (ParseException pe) {
                        Log.w(tag, pe.getLocalizedMessage());
                    }
                } else {
                    try {
                        result = Float.parseFloat((String)value);
                    } catch (NumberFormatException e) {
                        Log.w(tag, e.getLocalizedMessage());
                    }
                }
            }
        }

        return result;
    }

    public static Integer toInteger(Object value) {
        return parseInteger(value, 0);
    }

    /**
     * Strings are parsed as double and truncated toward zero, so "3.9" gives 3 and "-2.5" gives
     * -2. Failures and unsupported types keep defValue, which may be null as toDimension uses it.
     */
    private static Integer parseInteger(Object value, Integer defValue) {
        Integer result = defValue;

        if (value != null) {
            if (value instanceof Integer) {
                result = (Integer)value;
            } else if (value instanceof Number) {
                result = ((Number)value).intValue();
            } else if (value instanceof String) {
                try {
                    result = Double.valueOf(toTrimmedString(value)).intValue();
                } catch (NumberFormatException e) {
                    Log.w(tag, e.getLocalizedMessage());
                }
            }
        }

        return result;
    }

    public static Boolean toBoolean(Object value) {
        return parseBoolean(value, false);
    }

    /**
     * Only Integer values and numeric strings are compared with zero ("0" false, "2" true); any
     * other non-null value, a Long included, is true.
     */
    private static Boolean parseBoolean(Object value, Boolean defaultValue) {
        Boolean result = defaultValue;

        if (value != null) {
            if (value instanceof Boolean) {
                result = (Boolean)value;
            } else if (value instanceof Integer) {
                int intValue = (Integer)value;
                result = (intValue != 0);
            } else if (value instanceof String) {
                try {
                    int intValue = Integer.parseInt((String)value);
                    result = (intValue != 0);
                } catch (NumberFormatException e) {
                    Log.w(tag, e.getLocalizedMessage());
                    // A non-numeric string counts as present, hence true.
                    result = (value != null);
                }
            } else {
                result = (value != null);
            }
        }

        return result;
    }

    public static Integer toColor(Object value) {
        return parseColor(value, 0);
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a color name; anything it
     * rejects is logged and defValue is returned.
     */
    public static Integer parseColor(Object value, Integer defValue) {
        Integer result = defValue;

        if (value != null) {
            String colorStr = toTrimmedString(value);
            if (colorStr != null) {
                try {
                    result = Color.parseColor(colorStr);
                } catch (IllegalArgumentException e) {
                    Log.w(tag, e.getLocalizedMessage());
                }
            }
        }

        return result;
    }

    /**
     * Lower-cases first, so "12PX" works. A px value is parsed as an integer and converted: "12px"
     * at density 2.0 gives 6.0. A dp suffix or no unit is parsed as a float, so "8dp" and "8" give
     * 8.0. Failures keep defValue.
     */
    public static Float toDimension(Object value, Float defValue) {
        Float result = defValue;

        if (value != null) {
            String dimensionStr = toTrimmedString(value);
            if (dimensionStr != null) {
                dimensionStr = dimensionStr.toLowerCase().trim();

                if (dimensionStr.endsWith("px")) {
                    String pxStr = dimensionStr.substring(0, dimensionStr.length() - 2);
                    Integer px = parseInteger(pxStr, null);
                    if (px != null && px != null) {
                        result = Float.valueOf(pxToDp(px));
                    }
                } else {
                    if (dimensionStr.endsWith("dp")) {
                        dimensionStr = dimensionStr.substring(0, dimensionStr.length() - 2);
                    }

                    Float dp = toFloat(dimensionStr, (Float)null);
                    if (dp != null) {
                        result = dp;
                    }
                }
            }
        }

        return result;
    }
    /**
     * Multiplies a dp value by the density and truncates: 10.3 at density 1.5 gives 15.
     */
    public static int dpToPx(final float densityDpi) {
        final Resources resources = MainApplication.getAppContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (densityDpi * metrics.density);
    }

    /**
     * No rounding: 15 px at density 2.0 gives 7.5.
     */
    public static float pxToDp(final int pixel) {
        final Resources resources = MainApplication.getAppContext().getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();
        return pixel / metrics.density;
    }

    public static <T> T getValue(Map<String, Object> theme, String...path) {
        return getValueOr(null, theme, path);
    }

    /**
     * The varargs are copied into an ArrayList because getValueByPath removes keys as it descends.
     * A key mapped to null counts as missing and yields defaultValue.
     */
    public static <T> T getValueOr(T defaultValue, Map<String, Object> map, String...path) {
        T value = null;

        if (path != null) {
            List<String> pathList = new ArrayList<String>();
            for (String aPath : path) {
                pathList.add(aPath);
            }

            value = getValueByPath(map, pathList);
        }

        return value != null ? value : defaultValue;
    }

    /**
     * Drops one leading key per level and reads the last key from the innermost map: ("colors",
     * "bg") reads map.get("colors").get("bg"). A missing level returns null; the path needs at
     * least one key, and a non-map intermediate value throws ClassCastException.
     */
    private static <T> T getValueByPath(Map<String, Object> map, List<String> path) {
        T value = null;

        while (true) {
            if (map == null) {
                break;
            } else {
                if (path.size() == 1) {
                    value = (T) map.get(path.get(0));
                    break;
                } else {
                    String key = path.remove(0);
                    map = (Map<String, Object>) map.get(key);
                }
            }
        }
        return value;
    }
}
