/*
 * Produces the pair of boxes for each row of the lucky game. prepare decodes every box bitmap into
 * a static cache and pre-rolls 50 hit/miss outcomes from the config's hitChance. spawnPair then
 * picks two distinct slots out of four and rolls a kind for each. It sets flag 4 on each small box
 * whose turn in the outcome ring is a hit. All of this state is static and shared, so prepare must
 * run before spawnPair, and outcomeIndex keeps rotating across rows and calls.
 */
package com.drarerix.emoticon.love.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class LuckyBox {

    public enum BoxKind {
        LARGE_BOX,
        SMALL_BOX,
        BOMB
    }

    public enum BoxRarity {
        UNSPECIFIED,
        GOLDEN,
        RED,
        GREEN
    }

    private static final int[] boxDrawables = {
            R.drawable.a_v, R.drawable.a_w, R.drawable.a_x, R.drawable.a_y,
            R.drawable.am0, R.drawable.am1, R.drawable.am2, R.drawable.am3,
            R.drawable.alw, R.drawable.alx, R.drawable.aly, R.drawable.alz,
            R.drawable.acc
    };

    private static Random random = new Random();
    private static List<Integer> pickedSlots = new ArrayList<>(2);
    /**
     * Ring of 50 pre-rolled results read in order by spawnPair through outcomeIndex; 0 means the
     * roll fell below hitChance, 1 means it did not.
     */
    private static List<Integer> outcomes = new ArrayList<>(50);
    private static List<BoxKind> kinds = new ArrayList<>(2);
    private static int outcomeIndex = 0;

    @SuppressLint("UseSparseArrays")
    private static Map<Integer, Bitmap> bitmapCache = new HashMap<>(13);

    public Context context;
    int row;
    public int slot;
    public BoxKind kind;
    public float sizeFactor;
    /** How far the box has come since its row was spawned, in rows (ChanceManager sets it). */
    public float age;
    public int flags;

    private LuckyBox(Context context) {
        this.context = context;
    }

    public static void prepare(ChanceGenerator config) {
        final Context context = MainApplication.getAppContext();
        for (int drawableId : boxDrawables) {
            loadBitmap(context, drawableId);
        }
        outcomes.clear();
        // The ring is rebuilt on each prepare; with hitChance 0.3 about 15 of the 50 entries are
        // expected to be 0.
        for (int i = 0; i < 50; i++) {
            final float chance = random.nextFloat();
            if (chance < config.hitChance) {
                outcomes.add(0);
            } else {
                outcomes.add(1);
            }
        }
    }

    public static void clearCache() {
        bitmapCache.clear();
    }

    // 每行随机选两个不同的格子(0-3),并决定每个格子的盒子类型
    static void spawnPair(ChanceGenerator config, int row, List<LuckyBox> pair) {
        pickedSlots.clear();
        kinds.clear();
        do {
            int slot = random.nextInt(4);
            // A slot drawn twice is ignored and redrawn, so the loop ends with exactly two
            // distinct slots, each with its kind at the same list index.
            if (!pickedSlots.contains(slot)) {
                pickedSlots.add(slot);
                final float outcome = random.nextFloat();
                // Thresholds split one roll: with largeBoxChance 0.2 and bombChance 0.1, a roll
                // below 0.2 is large, 0.2 up to 0.9 is small, and 0.9 or more is a bomb.
                if (outcome < config.largeBoxChance) {
                    kinds.add(BoxKind.LARGE_BOX);
                } else if (outcome < 1 - config.bombChance) {
                    kinds.add(BoxKind.SMALL_BOX);
                } else {
                    kinds.add(BoxKind.BOMB);
                }
            }
        } while (pickedSlots.size() < 2);

        for (int i = 0; i < 2; i++) {
            LuckyBox box = new LuckyBox(MainApplication.getAppContext());
            box.row = row;
            box.slot = pickedSlots.get(i);
            box.kind = kinds.get(i);

            if (box.kind == BoxKind.SMALL_BOX) {
                // 按预生成的结果给小盒子打上标记 4
                if (outcomes.get(outcomeIndex++) == 0) {
                    box.setFlag(4, true);
                }
                // Only small boxes advance the ring; after entry 49 the index becomes 50 and wraps
                // to 0.
                outcomeIndex %= 50;
            }
            pair.add(box);
        }
    }

    public static Bitmap loadBitmap(Context context, int bitmapId) {
        Bitmap loaded = bitmapCache.get(bitmapId);
        // Each resource id is decoded once and then served from the shared cache until clearCache
        // empties it.
        if (loaded == null) {
            loaded = BitmapFactory.decodeResource(context.getResources(), bitmapId);
            bitmapCache.put(bitmapId, loaded);
        }
        return loaded;
    }

    /**
     * Flags are bit masks: starting from 0, setFlag(4, true) gives 4 and hasFlag(4) is true;
     * setFlag(4, false) clears only that bit.
     */
    public final void setFlag(int flag, boolean enabled) {
        if (enabled) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }
}
