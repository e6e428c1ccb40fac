package com.drarerix.emoticon.love.screen.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EmojiShareProviderTest {
    private static final String AUTHORITY = "com.drarerix.emoticon.love.screen.fileprovider";

    @Test
    public void sharesTheCopiedEmojiImageAndAnswersTheOrientationQuery() throws Exception {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(EmojiShareProvider.class).create(info);
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "emoji_temp");
        dir.mkdirs();
        File file = new File(dir, "heart_copied.png");
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        }

        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        ContentResolver resolver = context.getContentResolver();
        assertEquals("image/png", resolver.getType(uri));
        // the receiving app sees the copy by name and size
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("heart_copied.png", cursor.getString(0));
            assertEquals(image.length, cursor.getLong(1));
        }
        // receivers that ask for the image's orientation get 0
        try (Cursor cursor = resolver.query(uri, new String[]{"orientation"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(0, cursor.getInt(0));
        }
    }
}
