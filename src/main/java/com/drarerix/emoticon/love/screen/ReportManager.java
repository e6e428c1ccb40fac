/*
 * Holds a lazily created singleton plus static helpers: a factory for empty report record
 * builders, the current wall-clock time in milliseconds, and the ordered list of schema migrations
 * that ReportDatabaseHelper applies on upgrade.
 */
package com.drarerix.emoticon.love.screen;

import java.util.ArrayList;
import java.util.List;

public final class ReportManager {

    private static ReportManager instance;

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public static ReportRecord.ReportRecordBuilder newBuilder() {
        return new ReportRecord.ReportRecordBuilder();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Builds a new list of seven singletons on each call; ReportDatabaseHelper.onUpgrade runs them
     * in this order, and of these only PreMediasMigration has upgrade work.
     */
    public static List<DatabaseMigration> getMigrations() {
        List<DatabaseMigration> migrations = new ArrayList<>();
        migrations.add(FavoritesTable.getInstance());
        migrations.add(DislikeTable.getInstance());
        migrations.add(PreMediasMigration.getInstance());
        migrations.add(RelatedTagsTable.getInstance());
        migrations.add(PlaceholderTable.getInstance());
        migrations.add(TagsTable.getInstance());
        migrations.add(DatabaseHolder.getInstance());
        return migrations;
    }

}
