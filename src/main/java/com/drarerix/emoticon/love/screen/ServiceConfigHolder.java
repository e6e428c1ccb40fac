package com.drarerix.emoticon.love.screen;

/**
 * Holds the game services' configuration once the start-up has made it.
 */
public final class ServiceConfigHolder {
    private static final ServiceConfigHolder INSTANCE = new ServiceConfigHolder();

    public ServiceConfig config;

    private ServiceConfigHolder() {
    }

    public static ServiceConfigHolder getInstance() {
        return INSTANCE;
    }
}
