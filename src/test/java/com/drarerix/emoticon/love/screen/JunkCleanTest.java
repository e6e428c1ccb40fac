package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ListView;

import com.drarerix.emoticon.love.screen.junkclean.JunkCleanActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.tormerio.device.clean.junk.service.JunkService;
import com.tormerio.device.clean.junk.service.JunkServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void scansStorageListsJunkAndDeletesTheChosen() throws Exception {
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        File cache = write(new File(data, "com.example.installed/cache/img.tmp"), 1000);
        File kept = write(new File(data, "com.example.installed/files/notes.txt"), 300);
        File residual = write(new File(data, "com.example.gone/files/old.db"), 500);
        ToolsTestSupport.install("com.example.installed");
        shadowOf(ToolsTestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // bindService hands out the junk service's binder, as the system does for JunkService
        shadowOf(ToolsTestSupport.app()).setComponentNameAndServiceForBindService(
                new ComponentName(ToolsTestSupport.app(), JunkService.class), JunkServiceImpl.getInstance());

        ActivityController<JunkCleanActivity> controller = Robolectric.buildActivity(JunkCleanActivity.class).setup();
        JunkCleanActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.tools_list);
        ToolsTestSupport.waitFor(() -> !JunkScanState.scanning && list.getAdapter().getCount() == 2);

        JunkItem first = (JunkItem) list.getAdapter().getItem(0);
        JunkItem second = (JunkItem) list.getAdapter().getItem(1);
        assertEquals(1500L, first.getSize() + second.getSize());

        // the residual folder is left out of the clean
        JunkItem residualItem = "com.example.gone".equals(first.getPackageName()) ? first : second;
        residualItem.selected = false;
        activity.findViewById(R.id.tools_list_button).performClick();
        ToolsTestSupport.waitFor(activity::isFinishing);

        assertFalse(cache.exists());
        assertTrue(kept.exists());
        assertTrue(residual.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1000L, result.getLongExtra(ResultPageActivity.EXTRA_SIZE, 0L));
    }

    /** The media store as the APK scan reads it: one row per path. */
    public static final class MediaFiles extends CallProvider {
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Files.FileColumns.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
    }

    @Test
    public void anApkTheMediaStoreStillListsButIsDeletedIsNotOffered() throws Exception {
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        MediaFiles.paths.clear();
        MediaFiles.paths.add(write(new File(download, "kept.apk"), 700).getAbsolutePath());
        MediaFiles.paths.add(new File(download, "deleted.apk").getAbsolutePath());
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaFiles.class).create(media);
        shadowOf(ToolsTestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(ToolsTestSupport.app()).setComponentNameAndServiceForBindService(
                new ComponentName(ToolsTestSupport.app(), JunkService.class), JunkServiceImpl.getInstance());

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.tools_list);
        ToolsTestSupport.waitFor(() -> !JunkScanState.scanning && list.getAdapter().getCount() > 0);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(700L, ((JunkItem) list.getAdapter().getItem(0)).getSize());
    }
}
