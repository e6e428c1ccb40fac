package com.drarerix.emoticon.love.screen;

import android.database.Cursor;

/** The launch history's rows. */
public final class LaunchHistory {
    private LaunchHistory() {
    }

    /** One launch: the launched intent's URI, the container it was started from and when. */
    public static final class Record {
        public final String intentUri;
        public final String container;
        public final long modified;
        private final boolean hidden;

        public Record(Cursor cursor) {
            intentUri = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
            container = cursor.getString(cursor.getColumnIndexOrThrow("container"));
            modified = cursor.getLong(cursor.getColumnIndexOrThrow("modified"));
            int hiddenColumn = cursor.getColumnIndex("hidden");
            hidden = hiddenColumn >= 0 && cursor.getInt(hiddenColumn) != 0;
        }

        /** The app was hidden from the lists since it was launched. */
        public boolean isHidden() {
            return hidden;
        }
    }
}
