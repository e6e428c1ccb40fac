package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search finds the installed apps by their names, best match first. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    private static void install(Application app, String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    @Test
    public void installedAppsAreFoundByTheirNames() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "test.maps", "Google Maps");
        install(app, "test.mail", "Mail");
        install(app, "test.gmail", "Gmail");

        AppSearcher searcher = new AppSearcher(new AppInfoProvider2(app).getInstalledApps());
        final List<String> found = new ArrayList<>();
        AllAppsViewController.AllAppsViewListener listener = new AllAppsViewController.AllAppsViewListener() {
            @Override
            public void onLoadFinished() {
            }

            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onSearchResults(String queryText, ArrayList<AppEntry2> searchResults) {
                found.clear();
                for (AppEntry2 entry : searchResults) {
                    // the app's own launcher entries are installed too; only the test apps count here
                    if (entry.componentName.getPackageName().startsWith("test.")) {
                        found.add(entry.componentName.getPackageName());
                    }
                }
            }
        };

        searcher.searchAsync("ma", listener);
        shadowOf(Looper.getMainLooper()).idle();
        // "Mail" starts with the term in its first word, "Google Maps" in its second; "Gmail" only contains it
        assertEquals(java.util.Arrays.asList("test.mail", "test.maps", "test.gmail"), found);

        searcher.searchAsync("maps goo", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());
        assertEquals("test.maps", found.get(0));

        searcher.searchAsync("phone", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.size());
    }
}
