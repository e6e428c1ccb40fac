package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The lucky game's rules: chances spent and restored, boxes dealt by the odds, toys collected. */
@RunWith(RobolectricTestRunner.class)
public class LuckyGameTest {

    /** The game screen as ChanceManager sees it: always active. */
    private static final class ActiveHost extends ContextWrapper implements ChanceManager.ActiveCheck {
        ActiveHost(Context base) {
            super(base);
        }

        @Override
        public boolean isActive() {
            return true;
        }
    }

    @Test
    public void chancesAreSpentAndRestoredUpToTheCap() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsManager prefs = PrefsManager.getInstance(context);
        ChanceManager chances = new ChanceManager(new ActiveHost(context), prefs);
        final List<Integer> countdowns = new ArrayList<>();
        chances.listener = new ChanceManager.ChanceListener() {
            @Override
            public void onChancesChanged(int left) {
            }

            @Override
            public void onCountdownChanged(int seconds) {
                countdowns.add(seconds);
            }

            @Override
            public void onTick() {
            }
        };
        chances.load();
        assertEquals(ChanceManager.maxChances(), chances.chancesLeft);

        chances.consumeChance();
        chances.consumeChance();
        assertEquals(ChanceManager.maxChances() - 2, chances.chancesLeft);
        assertEquals((int) (ChanceManager.restoreIntervalMs / 1000), (int) countdowns.get(countdowns.size() - 1));

        // one interval and a half later the screen comes back: one chance is restored
        long start = System.currentTimeMillis() - ChanceManager.restoreIntervalMs * 3 / 2;
        prefs.putLong("lucky_restore_countdown_start_time", start);
        chances.load();
        assertEquals(ChanceManager.maxChances() - 1, chances.chancesLeft);

        // five intervals later the count stops at the cap
        prefs.putLong("lucky_restore_countdown_start_time", System.currentTimeMillis() - ChanceManager.restoreIntervalMs * 5);
        chances.load();
        assertEquals(ChanceManager.maxChances(), chances.chancesLeft);
        assertEquals(-1, (int) countdowns.get(countdowns.size() - 1));
    }

    @Test
    public void eachRowDealsTwoBoxesInDifferentSlotsByTheOdds() {
        ChanceGenerator odds = new ChanceGenerator();
        odds.largeBoxChance = 0f;
        odds.bombChance = 1f;
        LuckyBox.prepare(odds);
        List<LuckyBox> row = new ArrayList<>();
        LuckyBox.spawnPair(odds, 7, row);
        assertEquals(2, row.size());
        assertNotEquals(row.get(0).slot, row.get(1).slot);
        for (LuckyBox box : row) {
            assertEquals(LuckyBox.BoxKind.BOMB, box.kind);
            assertEquals(7, box.row);
        }
    }

    @Test
    public void firstToyIsNumberOneAndOpensTheFirstTier() {
        assertTrue(ToyCollection.pickRandomToy() <= 3);
        int first = ToyCollection.collectToy();
        assertEquals(1, first);
        assertFalse(UnlockState.isUnlocked(1));
        ToyCollection.markCollected(first);
        assertTrue(ToyCollection.isCollected(1));
        assertTrue(UnlockState.isUnlocked(1));
        assertEquals(1, ToyCollection.todayCollectCount());

        // new toys come from the first twelve until ten are collected, which opens the second tier
        for (int i = 0; i < 1000 && !UnlockState.isUnlocked(2); i++) {
            int toy = ToyCollection.collectToy();
            assertTrue(toy >= 1 && toy <= 12);
            ToyCollection.markCollected(toy);
        }
        assertEquals(10, ToyCollection.collectedCount());
    }
}
