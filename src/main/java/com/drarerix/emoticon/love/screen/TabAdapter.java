/*
 * Base adapter for a bar of icon tabs keyed by name strings, where subclasses supply the icon for
 * each name and each icon is cached by name. Binding a tab records its icon view in tabViews, so a
 * selection can change the selected states directly without a rebind, and routes clicks to
 * selectTab. setSelectedTab changes only the stored name and the view states, while selectTab also
 * notifies the listener.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

public abstract class TabAdapter extends RecyclerView.Adapter {
   protected List<String> items;
   /**
    * Starts empty, so no tab shows as selected until one is chosen.
    */
   protected volatile String selectedTab = "";
   private TabAdapter.OnTabSelectedListener listener;
   /**
    * Holds the icon view most recently bound for each tab name.
    */
   protected HashMap<String, View> tabViews;
   private HashMap<String, Drawable> drawableCache;


   protected abstract Drawable loadDrawable(String tab);


   public TabAdapter(List<String> items, TabAdapter.OnTabSelectedListener listener) {
      this.listener = listener;
      this.items = items;
      this.drawableCache = new HashMap<>();
      this.tabViews = new HashMap<>();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      TabAdapter.TabViewHolder holder = (TabAdapter.TabViewHolder)viewHolder;
      String tab = this.items.get(position);
      Drawable drawable;
      // A null from loadDrawable is stored but reads back as a miss, so it is loaded again on
      // every bind.
      if((drawable = this.drawableCache.get(tab)) == null) {
         drawable = this.loadDrawable(tab);
         this.drawableCache.put(tab, drawable);
      }

      if(drawable != null) {
         holder.icon.setImageDrawable(drawable);
      }

      final String clickedTab = tab;
      holder.itemView.setOnClickListener(new View.OnClickListener(){
         @Override
         public final void onClick(View view) {
            TabAdapter.this.selectTab(clickedTab, false);
         }
      });
      this.tabViews.put(tab, holder.icon);
      // Restores the selected state on recycled views from the stored name.
      holder.icon.setSelected(tab.equals(this.selectedTab));

   }

   protected void selectTab(String tab, boolean force) {
      // A forced selection notifies even when the tab is already selected; otherwise a repeated
      // click on the current tab is ignored.
      if(force) {
         this.selectAndNotify(tab);
      } else {
         String current = this.selectedTab;
         if(!current.equals(tab)) {
            this.selectAndNotify(tab);
         }
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new TabAdapter.TabViewHolder(View.inflate(parent.getContext(), R.layout.l5, (ViewGroup)null));
   }

   private void selectAndNotify(String tab) {
      this.setSelectedTab(tab);
      if(this.listener != null) {
         // Passes the stored name, so when the tab is not in the list the listener receives the
         // previous selection.
         this.listener.onTabSelected(this.selectedTab);
      }

   }

   private void clearSelection() {
      for(String tab : this.items) {
         View view;
         if((view = this.tabViews.get(tab)) != null) {
            view.setSelected(false);
         }
      }

   }

   public final void addItem(String tab) {
      if(!this.items.contains(tab)) {
         // Keeps index 0 in place: [a, b] plus c gives [a, c, b], and [a] plus c gives [a, c]; a
         // name already present is ignored.
         if(1 < this.items.size()) {
            this.items.add(1, tab);
         } else {
            this.items.add(this.items.size(), tab);
         }

         // Clears only the view states; selectedTab is kept, and rebinding marks that tab again.
         this.clearSelection();
         this.notifyDataSetChanged();
      }

   }

   @Override
   public int getItemCount() {
      return this.items == null ? 0 : this.items.size();
   }

   // Tries the given tab, then the fallback, then the first tab in the list.
   public final void selectWithFallback(String tab, String fallback) {
      // With items [a, b], tab x and fallback y, x is missing, then y is missing, then a is found,
      // so there are at most three checks; an empty list does nothing.
      while(this.items.size() != 0) {
         if(this.items.contains(tab)) {
            this.selectTab(tab, true);
            break;
         }

         String first = this.items.get(0);
         tab = fallback;
         fallback = first;
      }

   }

   public final void setSelectedTab(String tab) {
      if(this.items.size() != 0) {
         // A name that is not in the list is ignored, and the previous selection is kept.
         if(this.items.contains(tab)) {
            this.selectedTab = tab;
            this.clearSelection();
            View view;
            if((view = this.tabViews.get(tab)) != null) {
               view.setSelected(true);
            }

         }
      }
   }


   public final class TabViewHolder extends RecyclerView.ViewHolder {
      public ImageView icon;


      TabViewHolder(View view) {
         super(view);
         this.icon = (ImageView)view.findViewById(R.id.arw);
      }
   }

   public interface OnTabSelectedListener {
      void onTabSelected(String tab);
   }
}
