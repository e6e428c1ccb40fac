package com.drarerix.emoticon.love.screen.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The share panel lists the configured apps that take a text share and sends the text to the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ShareWaySelectActivityTest {

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    private static void installSendTarget(String packageName, String label, String type) throws Exception {
        ComponentName target = new ComponentName(packageName, packageName + ".Send");
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(target);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(type);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(target, filter);
    }

    @Test
    public void sendsTheShareTextToTheTappedApp() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Share", new JSONObject()
                .put("Apps", new JSONArray().put("com.example.none").put("com.google.android.gm"))));
        installSendTarget("com.google.android.gm", "Mail", "text/plain");

        ShareWaySelectActivity activity = Robolectric.buildActivity(ShareWaySelectActivity.class,
                new Intent().putExtra(ShareWaySelectActivity.EXTRA_SOURCE, "Live")).setup().get();
        ShareWaySelectPagedView pages = activity.findViewById(R.id.b_n);
        assertEquals(1, pages.getPageCount());
        ViewGroup page = (ViewGroup) pages.getPageAt(0);
        assertEquals(1, page.getChildCount());
        TextView label = page.getChildAt(0).findViewById(R.id.b_k);
        assertEquals("Mail", label.getText().toString());

        page.getChildAt(0).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.google.android.gm", sent.getPackage());
        assertEquals("text/plain", sent.getType());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(activity.getString(R.string.adr)));
        assertTrue(text, text.endsWith("&referrer=source%3DLive"));
        assertTrue(sent.hasExtra(Intent.EXTRA_SUBJECT));
        assertTrue(activity.isFinishing());
    }

    /** With an image, the apps that take images get a copy of it; those named as not taking files get the text. */
    @Test
    public void sharesACopyOfTheImageExceptWithAppsThatTakeNoFiles() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Share", new JSONObject()
                .put("Apps", new JSONArray().put("com.google.android.gm").put("com.facebook.katana"))));
        installSendTarget("com.google.android.gm", "Mail", "image/*");
        installSendTarget("com.facebook.katana", "Facebook", "image/*");
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wallpaper.jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});

        ShareWaySelectActivity activity = Robolectric.buildActivity(ShareWaySelectActivity.class,
                new Intent().putExtra(ShareWaySelectActivity.EXTRA_IMAGE_PATH, image.getPath())).setup().get();
        ShareWaySelectPagedView pages = activity.findViewById(R.id.b_n);
        for (int i = 0; i < 200 && pages.getPageCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup page = (ViewGroup) pages.getPageAt(0);
        assertEquals(2, page.getChildCount());

        View mail = null;
        View facebook = null;
        for (int i = 0; i < page.getChildCount(); i++) {
            String label = ((TextView) page.getChildAt(i).findViewById(R.id.b_k)).getText().toString();
            if (label.equals("Mail")) {
                mail = page.getChildAt(i);
            } else if (label.equals("Facebook")) {
                facebook = page.getChildAt(i);
            }
        }
        mail.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", sent.getType());
        Uri copy = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(new File(new File(activity.getExternalFilesDir(null), "share_temp"),
                activity.getString(R.string.c5h) + ".jpg").getPath(), copy.getPath());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.ads)));

        facebook.performClick();
        sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", sent.getPackage());
        assertEquals("text/plain", sent.getType());
        assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The apps show in the configured order, row after row. */
    @Test
    public void listsTheAppsInTheConfiguredOrder() throws Exception {
        JSONArray apps = new JSONArray();
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            installSendTarget("com.example.app" + i, "App " + i, "text/plain");
            apps.put("com.example.app" + i);
            expected.append("App ").append(i).append(';');
        }
        RemoteConfig.setConfig(new JSONObject().put("Share", new JSONObject().put("Apps", apps)));

        ShareWaySelectActivity activity = Robolectric.buildActivity(ShareWaySelectActivity.class).setup().get();
        ShareWaySelectPagedView pages = activity.findViewById(R.id.b_n);
        StringBuilder shown = new StringBuilder();
        for (int p = 0; p < pages.getPageCount(); p++) {
            ViewGroup page = (ViewGroup) pages.getPageAt(p);
            for (int i = 0; i < page.getChildCount(); i++) {
                shown.append(((TextView) page.getChildAt(i).findViewById(R.id.b_k)).getText()).append(';');
            }
        }
        assertEquals(expected.toString(), shown.toString());
    }
}
