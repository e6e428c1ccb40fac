package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.zmoji.wizard.StepIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogReceiverTest {
    @Test
    public void guideBroadcastShowsTheWizardAndItsStepsAct() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        File wallpaper = new File(app.getFilesDir(), "wallpaper.png");
        try (FileOutputStream out = new FileOutputStream(wallpaper)) {
            out.write(new byte[]{1, 2, 3});
        }

        Intent intent = new Intent("com.futurebits.zmoji.lib.intent.action.SHOW_GUIDE_DIALOG");
        intent.putExtra("com.futurebits.zmoji.lib.extra.GUIDE_WALLPAPER", wallpaper.getPath());
        intent.putExtra("com.futurebits.zmoji.lib.extra.GUIDE_APP_DRAWER", "/no/such/icon.png");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        StepIndicator indicator = dialog.findViewById(R.id.bfe);
        assertTrue(indicator.getChildAt(0).isSelected());

        // Yes on the first step asks for the picture as the wallpaper.
        dialog.findViewById(R.id.bfo).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.futurebits.zmoji.lib.intent.action.SET_AS_WALLPAPER", last.getAction());
        assertEquals(wallpaper.getPath(), last.getStringExtra("com.futurebits.zmoji.lib.extra.SET_AS_WALLPAPER"));
        assertTrue(indicator.getChildAt(1).isSelected());

        // No on the second step sends nothing and moves on to the smart folder step.
        int count = shadowOf(app).getBroadcastIntents().size();
        dialog.findViewById(R.id.bfn).performClick();
        assertEquals(count, shadowOf(app).getBroadcastIntents().size());
        assertTrue(indicator.getChildAt(2).isSelected());
        assertEquals(app.getString(R.string.ag1), ((TextView) dialog.findViewById(R.id.bfo)).getText().toString());
    }

    /** No on each of the three steps ends the wizard: its dialog closes a second later. */
    @Test
    public void wizardClosesAfterItsLastStep() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(Activity.class).setup();
        Intent intent = new Intent("com.futurebits.zmoji.lib.intent.action.SHOW_GUIDE_DIALOG");
        intent.putExtra("com.futurebits.zmoji.lib.extra.GUIDE_WALLPAPER", "/no/such/wallpaper.png");
        intent.putExtra("com.futurebits.zmoji.lib.extra.GUIDE_APP_DRAWER", "/no/such/icon.png");
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 3; i++) {
            dialog.findViewById(R.id.bfn).performClick();
        }
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(dialog.isShowing());
    }
}
