/*
 * Keeps a running sum and count of float scores per key while enabled. enabled is false by
 * default, so recordStat does nothing until it is switched on.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StatsCollector {
    boolean enabled = false;
    private final Set<Object> listeners = new ListenerSet<>();
    private final Map<String, StatEntry> statsByKey = new HashMap();
    /**
     * Orders pairs by value, highest first; equal values compare as 0.
     */
    private final Comparator<Pair<String, Float>> scoreComparator = new Comparator<Pair<String, Float>>() {
        @Override
        public final int compare(Pair<String, Float> pair1, Pair<String, Float> pair2) {
            float value1 = pair1.value.floatValue();
            float value2 = pair2.value.floatValue();
            return value2 > value1 ? 1 : value1 > value2 ? -1 : 0;
        }
    };

    public final void recordStat(String key, float score) {
        if (enabled) {
            StatEntry stat = statsByKey.get(key);
            if (stat == null) {
                stat = new StatEntry();
                statsByKey.put(key, stat);
            }

            stat.total += score;
            ++stat.count;
            // Halve both values before the counter overflows, keeping the average
            if (stat.count == Integer.MAX_VALUE) {
                stat.total /= 2.0F;
                stat.count /= 2;
            }

            if (key.equals("__container")) {
                for (Object listener : listeners) {
                }
            }
        }

    }
}
