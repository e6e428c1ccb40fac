/*
 * Sorts themes by hot score, highest first, computed as the second score minus the first. For
 * scores 5 and 9 the result is 4, so 9 comes first. SCORE_ORDER is the single shared instance.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Comparator;

final class ScoreComparator implements Comparator {
   static final Comparator SCORE_ORDER = new ScoreComparator();

   @Override
   public final int compare(final Object o1, final Object o2) {
      final ThemeInfo3 theme1 = (ThemeInfo3) o1;
      final ThemeInfo3 theme2 = (ThemeInfo3) o2;
      return theme2.hot - theme1.hot;
   }

   private ScoreComparator() {
   }
}
