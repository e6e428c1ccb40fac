package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A rewarded video placement: preloaded, fetched by the screen, shown, rewarded and closed. */
@RunWith(RobolectricTestRunner.class)
public class RewardedPlacementTest {

    private static void idle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rewardedVideoGrantsItsRewardOnce() {
        AdRequestManager.preload(1, AdPlacement.LUCKY_REWARD);
        idle();
        assertEquals(1, AdRequestManager.getFillCount(AdPlacement.LUCKY_REWARD));

        List<RewardAd> ads = AdRequestManager.fetchAds(AdPlacement.LUCKY_REWARD);
        assertEquals(1, ads.size());
        assertEquals(0, AdRequestManager.getFillCount(AdPlacement.LUCKY_REWARD));
        final List<String> events = new ArrayList<>();
        RewardAd ad = ads.get(0);
        ad.listener = new RewardAd.RewardListener() {
            @Override
            public void onShown() {
                events.add("shown");
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onReward(int num) {
                assertTrue(num >= 1 && num <= 5);
                events.add("reward");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        };
        ad.showWithChance("LuckyChance");
        idle();
        assertEquals("[shown, reward, close, dismiss]", events.toString());
        assertTrue(ad.isReleased());
    }
}
