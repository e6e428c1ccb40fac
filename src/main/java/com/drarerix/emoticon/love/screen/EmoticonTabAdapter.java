/*
 * Supplies the icons for the emoticon keyboard tab bar, building one state-based drawable per tab
 * from the theme, and logs an analytics event whenever a tab is selected.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.List;

public final class EmoticonTabAdapter extends TabAdapter {

   public EmoticonTabAdapter(List<String> items, OnTabSelectedListener listener) {
      super(items, listener);
   }

   @Override
   protected final Drawable loadDrawable(String tab) {
      // For a tab named "x" the names looked up become keyboard_tabbar_x_selected and
      // keyboard_tabbar_x_unselected.
      tab = "tabbar_" + tab;
      StateListDrawable stateDrawable = new StateListDrawable();
      Drawable selected = ThemeManager.getInstance().getDrawable("keyboard_" + tab + "_selected");
      Drawable unselected = ThemeManager.getInstance().getDrawable("keyboard_" + tab + "_unselected");
      // focused, pressed and selected states
      stateDrawable.addState(new int[]{16842908}, selected);
      stateDrawable.addState(new int[]{16842919}, selected);
      stateDrawable.addState(new int[]{16842913}, selected);
      // The empty state set matches any state, so it must stay last or it would hide the selected
      // image.
      stateDrawable.addState(new int[0], unselected);
      return stateDrawable;
   }

   @Override
   protected final void selectTab(String tab, boolean force) {
      super.selectTab(tab, force);
      // Logged after super.selectTab, even when the tab was already selected and nothing changed.
      Analytics.logEvent("Keyboard_Emoticon_Tab_Clicked", true, new String[]{"Type", tab});
   }
}
