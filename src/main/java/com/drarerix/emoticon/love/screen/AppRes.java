package com.drarerix.emoticon.love.screen;

/**
 * The resources that the keep-alive check reads, under the names it uses.
 */
public final class AppRes {
    private AppRes() {
    }

    public static final class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int sync_account_type = R.string.sync_account_type;
    }

    public static final class DrawableIds {
        public static final int ic_launcher = R.mipmap.ic_launcher;
    }
}
