package com.drarerix.emoticon.love.screen.game.luckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LuckyDrawActivityTest {

    /** Scratching most of the card reveals it, uses a chance and shows the prize by the clover rules. */
    @Test
    public void scratchRevealsAPrize() {
        LuckyDrawActivity activity = Robolectric.buildActivity(LuckyDrawActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView chances = activity.findViewById(R.id.avb);
        assertEquals(activity.getString(R.string.cbd, 20), chances.getText().toString());

        ScratchView card = activity.drawLayout.eraseView.scratchView;
        assertTrue(card.getWidth() > 0);
        card.eraseStatusListener.onScratchFinished();
        card.startStroke(0, 0);
        for (int y = 0; y <= card.getHeight(); y += 20) {
            card.moveStroke(0, y);
            card.moveStroke(card.getWidth(), y);
        }
        card.endStroke();
        assertTrue(card.revealed);
        assertEquals(activity.getString(R.string.cbd, 19), chances.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
        assertNotNull(dialog);
        String title = ((TextView) dialog.getView().findViewById(R.id.al4)).getText().toString();
        assertTrue(title, title.equals(activity.getString(R.string.cbl)) || title.equals(activity.getString(R.string.cbm)));
    }

    /** Opened from a recommendation, left while the guide shows and come back to: the card is there. */
    @Test
    public void cardShowsAfterLeavingDuringTheGuide() {
        // Frames come every 16 ms, so the guide fades on its own time.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent().putExtra("is_start_from_recommend", true);
        ActivityController<LuckyDrawActivity> controller = Robolectric.buildActivity(LuckyDrawActivity.class, intent).setup();
        LuckyDrawActivity activity = controller.get();
        assertEquals(View.GONE, activity.drawLayout.getVisibility());
        controller.pause().stop();
        for (int t = 0; t < 4000; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, activity.drawLayout.getVisibility());
    }
}
