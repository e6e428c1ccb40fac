package com.drarerix.emoticon.love.screen.lucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.ChanceManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToyCollection;
import com.drarerix.emoticon.love.screen.lucky.view.CollectionView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The lucky game: GO opens the lowest box until one holds a prize; its toy goes to the collection. */
@RunWith(RobolectricTestRunner.class)
public class LuckyActivityTest {

    @Test
    public void goOpensBoxesUntilAPrizeWhoseToyJoinsTheCollection() {
        // frames come only as the clock moves on: the game loop runs every frame
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent("launcher.action.game.lucky").putExtra("from", 1);
        LuckyActivity activity = Robolectric.buildActivity(LuckyActivity.class, intent).setup().get();
        assertEquals(ChanceManager.maxChances(), activity.chanceManager.chancesLeft);
        assertEquals(0, ToyCollection.collectedCount());

        int plays = 0;
        while (activity.awardView == null && plays < ChanceManager.maxChances()) {
            // boxes come down the stage: a new row about every 1.8 s
            frames(2000);
            assertTrue(!activity.chanceManager.particles.isEmpty());
            activity.findViewById(R.id.lucky_go).performClick();
            plays++;
        }
        assertNotNull(activity.awardView);
        assertEquals(ChanceManager.maxChances() - plays, activity.chanceManager.chancesLeft);

        // the toy comes out of the box: the first toy ever is number 1; Collect slides up under it
        frames(2000);
        assertEquals(1, ToyCollection.collectedCount());
        assertTrue(ToyCollection.isCollected(1));

        // "Collect" flies it to the box at the bottom; the first toy then shows in the collection.
        // The tap is on Collect's lower part, where GO lies under the prize screen.
        View collect = activity.awardView.getToyView().playButton;
        int[] at = new int[2];
        collect.getLocationInWindow(at);
        int x = at[0] + collect.getWidth() / 2, y = at[1] + collect.getHeight() * 9 / 10;
        Rect go = new Rect();
        activity.findViewById(R.id.lucky_go).getGlobalVisibleRect(go);
        assertTrue(go.contains(x, y));
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frames(4000);
        assertNull(activity.awardView);
        assertEquals(activity.getString(R.string.lucky_toy_count, 1),
                ((TextView) activity.findViewById(R.id.lucky_toy_count)).getText().toString());
        CollectionView collection = null;
        for (int i = 0; i < activity.rootLayout.getChildCount(); i++) {
            if (activity.rootLayout.getChildAt(i) instanceof CollectionView) {
                collection = (CollectionView) activity.rootLayout.getChildAt(i);
            }
        }
        assertNotNull(collection);
        RecyclerView grid = collection.panelView.findViewById(R.id.lucky_collection_grid);
        assertEquals(13, grid.getAdapter().getItemCount());
    }

    /** Lets the clock run on frame by frame, so each animation step and the game loop run. */
    private static void frames(long millis) {
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
