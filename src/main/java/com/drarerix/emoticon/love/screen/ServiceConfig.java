package com.drarerix.emoticon.love.screen;

import android.content.Context;

/**
 * The game services' configuration: the application context they work in. Built with a Builder.
 */
public final class ServiceConfig {
    public final Context context;

    public ServiceConfig(Builder builder) {
        this.context = builder.context;
    }

    public static final class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }
    }
}
