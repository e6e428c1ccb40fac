package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for the holder of the legacy charging screen module (the charging report), which is
 * outside code the project does not hold. Manager.refresh is where that module would pick up a
 * changed switch (ChargingScreenStore); there is no such service here, so it has nothing to do.
 */
public final class ServiceHolder {

    private ServiceHolder() {
    }

    public static final class Manager {
        private static final Manager INSTANCE = new Manager();

        private Manager() {
        }

        public static Manager getInstance() {
            return INSTANCE;
        }

        public void refresh() {
        }
    }
}
