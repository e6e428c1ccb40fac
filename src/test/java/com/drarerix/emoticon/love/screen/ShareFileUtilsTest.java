package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** A file to share is copied into share_temp under the app's external files folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class ShareFileUtilsTest {

    @Test
    public void copiesTheFileUnderTheSharedName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "src.gif");
        byte[] data = {1, 2, 3, 4, 5};
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(data);
        }
        File copy = ShareFileUtils.copyToShareTemp(app, source, "x.gif");
        assertEquals(new File(new File(app.getExternalFilesDir(null), "share_temp"),
                app.getString(R.string.c5h) + "x.gif"), copy);
        assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
        assertNull(ShareFileUtils.copyToShareTemp(app, new File(app.getCacheDir(), "none"), "y"));
    }
}
