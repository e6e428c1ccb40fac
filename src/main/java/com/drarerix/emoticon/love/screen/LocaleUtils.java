package com.drarerix.emoticon.love.screen;

import java.util.Locale;

public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** "en_US" gives Locale("en", "US"), "fr" gives Locale("fr"). */
    public static Locale parseLocale(String tag) {
        String[] parts = tag.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * Temperature unit of the device's region: Fahrenheit in the few countries that use it.
     */
    public static boolean isFahrenheit() {
        String country = Locale.getDefault().getCountry();
        switch (country) {
            case "US":
            case "BS":
            case "BZ":
            case "KY":
            case "PW":
            case "LR":
                return true;
            default:
                return false;
        }
    }

    public static boolean useFahrenheit() {
        return isFahrenheit();
    }

    public static boolean usesFahrenheit() {
        return isFahrenheit();
    }
}
