/*
 * Builds the flat item list behind a staggered grid on the customize screen and picks a view for
 * each item from the type number stored in its ValueTag. loadData fills the list in order: an
 * optional campaign banner (type 4), then for every category a spacer (type 3), a header (type 0)
 * and one entry per package (type 1), and finally a placeholder (type 2). createItemView maps each
 * type to its view. bindViewHolder uses the same type to decide grid spanning before delegating.
 * Nothing shows until loadData has run.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

public final class CustomizeAdapter extends BindableAdapter {
   private PlaceholderHolder dataHolder;

   public CustomizeAdapter() {
      this.dataHolder = new PlaceholderHolder();
   }

   @Override
   public final View createItemView(ViewGroup parent, int viewType) {
      View view;
      switch (viewType) {
         case 0:
            view = new CategoryItemView(parent.getContext());
            break;
         case 1:
            view = new CategoryIndexItemView(parent.getContext());
            break;
         case 2:
            view = new PlaceholderView(parent.getContext());
            break;
         case 3:
            view = new EmptyPlaceholderView(parent.getContext());
            break;
         case 4:
            view = new CampaignBannerView(parent.getContext());
            break;
         default:
            view = null;
      }

      return view;
   }

   @Override
   public final void bindViewHolder(final BindableViewHolder holder, final int position) {
      final int type = this.getItemViewType(position);
      // Every type except 1 spans the full width, so only theme entries share grid columns.
      if (type == 2 || type == 0 || type == 3 || type == 4) {
         final StaggeredGridLayoutManager.LayoutParams lp =
                 new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
         lp.setFullSpan(true);
         holder.itemView.setLayoutParams(lp);
      }

      super.bindViewHolder(holder, position);
   }

   @Override
   public final int getItemViewType(final int position) {
      // The type is fixed when each ValueTag is created in loadData, so it always matches the view
      // built for it in createItemView.
      return ((ValueTag) this.getItem(position)).type;
   }

   public final void loadData() {
      this.items.clear();
      CampaignConfig campaigns = ThemeRepository.getCampaignConfig();
      // A campaign qualifies when now is at or after its start and strictly before its end. For
      // example, with a start of 100 and an end of 200, a time of 200 is excluded.
      if (campaigns != null && campaigns.enabled) {
         long currentTime = System.currentTimeMillis();

         for (CampaignBean campaign : campaigns.campaigns) {
            if (currentTime >= TimeUtils.parseTime(campaign.startTime)
                    && currentTime < TimeUtils.parseTime(campaign.endTime)) {
               this.items.add(new ValueTag(campaign, 4));
               // Stops at the first qualifying campaign, so the list holds at most one banner,
               // taken in list order.
               break;
            }
         }
      }

      for (ThemeCategory category : ThemeRepository.getCategories()) {
         // The spacer carries an empty string because its view needs no data.
         this.items.add(new ValueTag("", 3));
         this.items.add(new ValueTag(category, 0));

         for (String pkg : category.packages) {
            ThemeInfo3 theme = ThemeRepository.getTheme(pkg);
            // Each theme entry carries its category and the category name, so the cell can render
            // without looking the category up again.
            CategoryIndexData indexData = new CategoryIndexData();
            indexData.theme = theme;
            indexData.categoryName = category.name;
            indexData.category = category;
            this.items.add(new ValueTag(indexData, 1));
         }
      }

      // The trailing placeholder is always appended, so the list is non-empty here and the notify
      // below always runs.
      this.items.add(new ValueTag("", 2));
      if (!this.items.isEmpty()) {
         this.notifyDataSetChanged();
      }

   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // Routes the framework's bind call through bindViewHolder so the full-span layout params are
      // set before the item binds.
      bindViewHolder((BindableViewHolder) holder, position);
   }
}
