package com.drarerix.emoticon.love.screen;

/** The message alert's place on the lock screen. */
public final class LockScreenAlert {
    private LockScreenAlert() {
    }

    /** Whether the lock screen shows the message alert. */
    public static final class Manager {
        private static final Manager INSTANCE = new Manager();
        private boolean visible;

        private Manager() {
        }

        public static Manager getInstance() {
            return INSTANCE;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public boolean isVisible() {
            return visible;
        }
    }
}
