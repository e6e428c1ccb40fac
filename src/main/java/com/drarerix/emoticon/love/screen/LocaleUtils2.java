package com.drarerix.emoticon.love.screen;

import java.util.Locale;

/**
 * Temperature unit of the device's region: Fahrenheit in the few countries that use it.
 */
public final class LocaleUtils2 {

    private LocaleUtils2() {
    }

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
