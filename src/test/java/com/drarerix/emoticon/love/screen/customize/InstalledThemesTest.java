package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.ThemeListAdapter2;
import com.drarerix.emoticon.love.screen.customize.activity.ThemeLocalActivity;
import com.drarerix.emoticon.love.screen.dialog.CustomAlertActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The installed themes list: installed theme packages first, the default last; a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class InstalledThemesTest {

    @Test
    public void listsInstalledThemesAndOpensTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.themelab.launcher.love";
        theme.applicationInfo = new ApplicationInfo();
        theme.applicationInfo.packageName = theme.packageName;
        shadowOf(app.getPackageManager()).installPackage(theme);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.notatheme";
        shadowOf(app.getPackageManager()).installPackage(other);
        app.getSharedPreferences("customize", 0).edit().putString("current_theme", theme.packageName).commit();

        ThemeLocalActivity host = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        ThemeListAdapter2 adapter = new ThemeListAdapter2(host);
        adapter.reloadThemes();
        assertEquals(2, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(host);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        ((ThemeListAdapter2.ThumbnailHolder) first).thumbnail.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ThemeLocalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(theme.packageName, opened.getStringExtra("theme_package"));

        // The default theme, last, asks before going back to it.
        RecyclerView.ViewHolder last = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(last, 1);
        ((ThemeListAdapter2.ThumbnailHolder) last).thumbnail.performClick();
        assertEquals(CustomAlertActivity.class.getName(),
                shadowOf(host).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
