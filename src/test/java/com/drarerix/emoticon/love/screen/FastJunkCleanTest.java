package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.drarerix.emoticon.love.screen.junkclean.JunkCleanAnimationActivity;
import com.drarerix.emoticon.love.screen.resultpage.ResultPageActivity;
import com.tormerio.device.clean.junk.service.JunkService;
import com.tormerio.device.clean.junk.service.JunkServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FastJunkCleanTest {

    @Test
    public void fastCleanDeletesAllTheJunkItFinds() throws Exception {
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.installed/cache/img.tmp");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[700]);
        }
        ToolsTestSupport.install("com.example.installed");
        shadowOf(ToolsTestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(ToolsTestSupport.app()).setComponentNameAndServiceForBindService(
                new ComponentName(ToolsTestSupport.app(), JunkService.class), JunkServiceImpl.getInstance());

        JunkCleanAnimationActivity activity = Robolectric.buildActivity(JunkCleanAnimationActivity.class,
                new Intent().putExtra("INTENT_KEY_FROM", 3)).setup().get();
        ToolsTestSupport.waitFor(activity::isFinishing);

        assertFalse(cache.exists());
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(700L, result.getLongExtra(ResultPageActivity.EXTRA_SIZE, 0L));
    }
}
