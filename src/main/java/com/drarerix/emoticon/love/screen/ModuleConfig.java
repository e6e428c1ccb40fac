package com.drarerix.emoticon.love.screen;

/**
 * The app's settings for the legacy charging screen module (ServiceHolder): its ad placement, its
 * title, subtitle and icon, the install time and whether it is on.
 */
public final class ModuleConfig {
    public final String placement;
    public final String title;
    public final String subtitle;
    public final int iconResId;
    public final long installTime;
    public final boolean enabled;

    public ModuleConfig(Builder builder) {
        this.placement = builder.placement;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.iconResId = builder.iconResId;
        this.installTime = builder.installTime;
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public String placement;
        public String title;
        public String subtitle;
        public int iconResId;
        public long installTime;
        public boolean enabled;
    }
}
