package com.drarerix.emoticon.love.screen.customize;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.customize.activity.UploadWallpaperActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;

/** UploadWallpaperActivity takes a picture from the gallery and uploads it on the button. */
@RunWith(RobolectricTestRunner.class)
public class UploadWallpaperTest {

    @Test
    public void pickedPictureIsCopiedAndTheButtonStartsTheUpload() throws Exception {
        UploadWallpaperActivity activity = Robolectric.buildActivity(UploadWallpaperActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        byte[] picture = {1, 2, 3, 4, 5};
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(picture));
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertTrue(activity.ready);
        assertArrayEquals(picture, Files.readAllBytes(activity.wallpaperFile.toPath()));

        activity.findViewById(R.id.upload_wallpaper_button).performClick();
        assertTrue(activity.loadingDialog.isShowing());
    }
}
