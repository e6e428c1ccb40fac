package com.drarerix.emoticon.love.screen;

/**
 * Stand-in for the holder of the legacy charging screen module (the charging report), which is
 * outside code the project does not hold. Manager.refresh is where that module would pick up a
 * changed switch (ChargingScreenStore); there is no such service here, so it has nothing to do.
 * Builder keeps what the app hands that module at start-up (AppConfigInitializer): its config and
 * the app's callback.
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

    /** The app's side of the legacy charging screen module; the module makes no calls here. */
    public interface Callback {
    }

    public static final class Builder {
        private static final Builder INSTANCE = new Builder();

        public Callback callback;
        private ModuleConfig config;

        private Builder() {
        }

        public static Builder getInstance() {
            return INSTANCE;
        }

        public void setConfig(ModuleConfig config) {
            this.config = config;
        }
    }
}
