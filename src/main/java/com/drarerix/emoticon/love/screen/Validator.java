package com.drarerix.emoticon.love.screen;

/**
 * Range checks for the values the weather server sends.
 */
public final class Validator {

    private Validator() {
    }

    public static boolean isValidCelsius(int celsius) {
        return celsius >= -90 && celsius <= 60;
    }

    public static boolean isValidFahrenheit(int fahrenheit) {
        return fahrenheit >= -130 && fahrenheit <= 140;
    }

    public static boolean isValidDate(int month, int day) {
        return month >= 1 && month <= 12 && day >= 1 && day <= 31;
    }
}
