package com.drarerix.emoticon.love.screen;

import android.net.Uri;

/** Where the launch history (one record per app launch from the launcher) is read. */
public final class LaunchHistoryContract {
    public static final String AUTHORITY = "com.drarerix.emoticon.love.screen.launchhistory";

    private LaunchHistoryContract() {
    }

    /** The launch records: intent, container, hidden, modified. */
    public static final class Records {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/records");

        private Records() {
        }
    }
}
