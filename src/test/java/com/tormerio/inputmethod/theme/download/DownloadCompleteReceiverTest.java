package com.tormerio.inputmethod.theme.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.drarerix.emoticon.love.screen.ThemeDownloadManager;
import com.drarerix.emoticon.love.screen.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadCompleteReceiverTest {
    /** A theme package: the app's own packed resources (a valid package) plus a theme. */
    private static void writeThemePackage(File apk) throws Exception {
        Properties config = new Properties();
        try (InputStream in = DownloadCompleteReceiverTest.class.getClassLoader()
                .getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        apk.getParentFile().mkdirs();
        try (ZipFile base = new ZipFile(config.getProperty("android_resource_apk"));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            Enumeration<? extends ZipEntry> entries = base.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                out.putNextEntry(new ZipEntry(entry.getName()));
                try (InputStream in = base.getInputStream(entry)) {
                    in.transferTo(out);
                }
                out.closeEntry();
            }
            out.putNextEntry(new ZipEntry("assets/keyboard_theme/default/style.kc"));
            out.write("{\"style_portrait\":{\"background_color\":\"#ffe91e63\"},\"style_landscape\":{}}"
                    .getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }

    @Test
    public void finishedThemeDownloadBecomesTheKeyboardsTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the keyboard's theme before: the built-in one
        assertEquals("default", ThemeManager.getCurrentTheme().themeId);
        writeThemePackage(new File(ThemeDownloadManager.getApkPath("love")));

        DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/love.apk"));
        downloads.enqueue(new DownloadManager.Request(Uri.parse("http://127.0.0.1/other.apk")));
        long id = downloads.enqueue(request);
        ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request))
                .setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ThemeDownloadManager.getInstance().downloadIds.put("love", id);

        new DownloadCompleteReceiver().onReceive(context,
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("love", ThemeManager.getCurrentTheme().themeId);
        assertEquals(0xffe91e63, ThemeManager.getInstance().getBackgroundColor());
    }
}
