package com.drarerix.emoticon.love.screen;

/**
 * Sunrise and sunset of the shown place, which decide between the day and night icons.
 */
public final class SunCycle {

    private SunCycle() {
    }

    public static final class Times {
        public final int sunriseHour;
        public final int sunriseMinute;
        public final int sunsetHour;
        public final int sunsetMinute;

        public Times(int sunriseHour, int sunriseMinute, int sunsetHour, int sunsetMinute) {
            this.sunriseHour = sunriseHour;
            this.sunriseMinute = sunriseMinute;
            this.sunsetHour = sunsetHour;
            this.sunsetMinute = sunsetMinute;
        }

        /**
         * A sunrise or sunset that the observation lacks (MISSING_VALUE) falls back to 6:00 or
         * 18:00.
         */
        public Times(CurrentWeather weather) {
            boolean rise = weather.sunriseHour != WeatherCodes.MISSING_VALUE && weather.sunriseHour != 0;
            boolean set = weather.sunsetHour != WeatherCodes.MISSING_VALUE && weather.sunsetHour != 0;
            this.sunriseHour = rise ? weather.sunriseHour : 6;
            this.sunriseMinute = rise ? weather.sunriseMinute : 0;
            this.sunsetHour = set ? weather.sunsetHour : 18;
            this.sunsetMinute = set ? weather.sunsetMinute : 0;
        }
    }
}
