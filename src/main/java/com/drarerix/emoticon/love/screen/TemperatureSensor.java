package com.drarerix.emoticon.love.screen;

/**
 * The CPU temperature as last read (°C), and how far a cool-down brings it down.
 */
public final class TemperatureSensor {
    private static final TemperatureSensor INSTANCE = new TemperatureSensor();
    private static volatile int temperature;

    private TemperatureSensor() {
    }

    public static TemperatureSensor getInstance() {
        if (temperature == 0) {
            update();
        }
        return INSTANCE;
    }

    public static void update() {
        temperature = Math.round(BatteryStatusProvider.getInstance().getCpuTemperature());
    }

    public static int getTemperature() {
        return temperature;
    }

    /**
     * Half the degrees above 35 °C, between 1 and 8: 45 °C cools by 5.
     */
    public static int getTemperatureDrop() {
        return Math.max(1, Math.min(8, (temperature - 35) / 2));
    }
}
