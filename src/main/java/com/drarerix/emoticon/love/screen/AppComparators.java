package com.drarerix.emoticon.love.screen;

import android.content.ComponentName;
import android.content.Context;

import java.text.Collator;
import java.util.Comparator;

/**
 * How the launcher orders apps: by label in the locale's order, then by component, then the
 * current user's app first (AppInfoComparator); and how it orders the drawer's section names.
 */
public final class AppComparators {
    private static AppComparators instance;
    public final Comparator<AppEntry3> appComparator;
    /** Folder order: by rank, then as appComparator. */
    public final Comparator<AppEntry3> comparator;
    public final Comparator<String> sectionComparator;

    @SuppressWarnings("unchecked")
    private AppComparators(Context context) {
        final Collator collator = Collator.getInstance();
        appComparator = new AppInfoComparator<AppEntry3>(context) {
            @Override
            public int compareApps(AppEntry3 first, AppEntry3 second) {
                int byLabel = collator.compare(label(first), label(second));
                if (byLabel != 0) {
                    return byLabel;
                }
                ComponentName a = first.getComponentName();
                ComponentName b = second.getComponentName();
                int byComponent = a == null || b == null ? 0 : a.compareTo(b);
                return byComponent != 0 ? byComponent : super.compareApps(first, second);
            }
        };
        // Folder contents keep their ranks; items of one rank (apps) go by label.
        comparator = (first, second) -> first.rank != second.rank
                ? Integer.compare(first.rank, second.rank) : appComparator.compare(first, second);
        sectionComparator = collator::compare;
    }

    private static String label(AppEntry3 item) {
        return item.title == null ? "" : item.title.toString().trim();
    }

    public static synchronized AppComparators getInstance(Context context) {
        if (instance == null) {
            instance = new AppComparators(context.getApplicationContext());
        }
        return instance;
    }
}
