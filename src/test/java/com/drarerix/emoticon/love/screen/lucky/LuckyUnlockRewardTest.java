package com.drarerix.emoticon.love.screen.lucky;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

/** A toy of the collection is unlocked for a rewarded video that the "Lucky" placement loads on demand. */
@RunWith(RobolectricTestRunner.class)
public class LuckyUnlockRewardTest {

    @Test
    public void watchedVideoCollectsTheToy() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent("launcher.action.game.lucky").putExtra("from", 1);
        LuckyActivity activity = Robolectric.buildActivity(LuckyActivity.class, intent).setup().get();
        CollectionView collection = new CollectionView(activity);
        activity.rootLayout.addView(collection);
        collection.show();
        collection.onItemClick(2);
        assertFalse(ToyCollection.isCollected(2));

        collection.popupView.findViewById(R.id.lucky_popup_unlock).performClick();
        for (int t = 0; t < 6000; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        assertTrue(ToyCollection.isCollected(2));
        assertFalse(collection.isLoading);
        assertFalse(activity.adShowing);
    }
}
