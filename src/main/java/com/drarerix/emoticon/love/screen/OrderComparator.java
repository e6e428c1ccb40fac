/*
 * Orders themes by the index of their package name in a given list, earliest first. For order [x,
 * y], comparing x with y gives 0 - 1 = -1, so x sorts first. A name missing from the list has
 * index -1 and would sort ahead of all listed names.
 */
package com.drarerix.emoticon.love.screen;

import java.util.Comparator;
import java.util.List;

final class OrderComparator implements Comparator {
   private final List order;

   @Override
   public final int compare(final Object o1, final Object o2) {
      final List orderList = this.order;
      final ThemeInfo3 theme1 = (ThemeInfo3) o1;
      final ThemeInfo3 theme2 = (ThemeInfo3) o2;
      return orderList.indexOf(theme1.packageName) - orderList.indexOf(theme2.packageName);
   }

   OrderComparator(final List order) {
      this.order = order;
   }
}
