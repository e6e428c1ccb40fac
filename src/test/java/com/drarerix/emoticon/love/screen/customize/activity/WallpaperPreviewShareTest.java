package com.drarerix.emoticon.love.screen.customize.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.customize.WallpaperInfo;
import com.drarerix.emoticon.love.screen.share.ShareWaySelectActivity;
import com.drarerix.emoticon.love.screen.share.ShareWaySelectPagedView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;

/** The preview's menu shares the shown wallpaper: the share panel sends a copy of its picture. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperPreviewShareTest {

    @After
    public void resetConfig() {
        RemoteConfig.setConfig(null);
    }

    @Test
    public void shareInThePreviewMenuSendsThePicture() throws Exception {
        byte[] picture = {1, 2, 3, 4};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/w/sea.jpg", exchange -> {
            exchange.sendResponseHeaders(200, picture.length);
            exchange.getResponseBody().write(picture);
            exchange.close();
        });
        server.start();
        try {
            RemoteConfig.setConfig(new JSONObject().put("Share", new JSONObject()
                    .put("Apps", new JSONArray().put("com.google.android.gm"))));
            ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.Send");
            PackageInfo info = new PackageInfo();
            info.packageName = mail.getPackageName();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = mail.getPackageName();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataType("image/*");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);

            ArrayList<WallpaperInfo> list = new ArrayList<>();
            list.add(WallpaperInfo.forStatic("http://127.0.0.1:" + server.getAddress().getPort() + "/w/sea.jpg"));
            WallpaperPreviewActivity preview = Robolectric.buildActivity(WallpaperPreviewActivity.class,
                    new Intent().putParcelableArrayListExtra(WallpaperPreviewActivity.INTENT_KEY_WALLPAPERS, list)).setup().get();
            preview.findViewById(R.id.wallpaper_preview_more).performClick();
            preview.panel.getContentView().findViewById(R.id.wallpaper_preview_share).performClick();
            Intent share = shadowOf(preview).getNextStartedActivity();
            assertEquals(ShareWaySelectActivity.class.getName(), share.getComponent().getClassName());

            ShareWaySelectActivity panel = Robolectric.buildActivity(ShareWaySelectActivity.class, share).setup().get();
            ShareWaySelectPagedView pages = panel.findViewById(R.id.b_n);
            for (int i = 0; i < 300 && pages.getPageCount() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ((ViewGroup) pages.getPageAt(0)).getChildAt(0).performClick();
            Intent sent = shadowOf(panel).getNextStartedActivity();
            assertEquals("image/*", sent.getType());
            Uri copy = sent.getParcelableExtra(Intent.EXTRA_STREAM);
            assertArrayEquals(picture, Files.readAllBytes(new File(copy.getPath()).toPath()));
        } finally {
            server.stop(0);
        }
    }
}
