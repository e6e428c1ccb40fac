package com.drarerix.emoticon.love.screen.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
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

/** The share panel lists the configured apps that take a text share and sends the text to the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ShareWaySelectActivityTest {

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void sendsTheShareTextToTheTappedApp() throws Exception {
        RemoteConfig.setConfig(new JSONObject().put("Share", new JSONObject()
                .put("Apps", new JSONArray().put("com.example.none").put("com.google.android.gm"))));
        ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.Compose");
        PackageInfo info = new PackageInfo();
        info.packageName = mail.getPackageName();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Mail";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);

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
}
