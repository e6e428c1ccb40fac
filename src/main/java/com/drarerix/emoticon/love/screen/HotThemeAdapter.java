/*
 * Builds the hot-themes grid. The first row is a single banner (type 4) holding active campaigns
 * followed by default themes. Next come themes with a positive hot score, sorted by score, with
 * pinned and custom orders moved to the front, and a trailing "more" row (type 1). Ad cards (type
 * 3) are added by the NativeAdAdapter base while theme cells bind, which is why loadData releases
 * ads and rereads ad config before rebuilding. EventBus messages trigger a reload when the config
 * changes and unregister the adapter when the activity is destroyed.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.drarerix.emoticon.love.screen.customize.theme.data.bean.CampaignBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class HotThemeAdapter extends NativeAdAdapter implements ResultListener {
   private Context context;
   private SpacerHolder spacerHolder;

   public HotThemeAdapter(final Context context) {
      super(context);
      this.context = context;
      // Both keys are handled in onResult; the destroy message is what detaches this adapter from
      // the bus.
      EventBus.addObserver("customize_config_changed", this);
      EventBus.addObserver("notification_customize_activity_onDestroy", this);
      this.spacerHolder = new SpacerHolder();
   }

   @Override
   public final BaseCardView createItemView(final ViewGroup parent, final int viewType) {
      BaseCardView view;
      switch (viewType) {
         case 0:
            view = new ThemeHotItemView(parent.getContext());
            break;
         case 1:
            view = new ThemeMoreView(parent.getContext());
            break;
         case 3:
            view = new ThemeAdCardView(parent.getContext());
            break;
         case 4:
            view = new ThemeBannerView(parent.getContext());
            break;
         default:
            view = null;
      }

      return view;
   }

   @Override
   public final void bindViewHolder(final BindableViewHolder<ValueTag, BaseCardView> viewHolder, final int position) {
      final int viewType = this.getItemViewType(position);
      // Only theme cells (type 0) share columns; the more row, ad cards and banner take the full
      // width.
      if (viewType == 1 || viewType == 3 || viewType == 4) {
         final StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
         params.setFullSpan(true);
         viewHolder.itemView.setLayoutParams(params);
      }

      if (viewType == 0) {
         // Ad placement is checked only for theme cells and runs before the super bind, so an ad
         // can be queued right after this position.
         this.maybeInsertAd(position);
      }

      super.bindViewHolder(viewHolder, position);
   }

   @Override
   public final int getItemViewType(final int position) {
      return this.getItem(position).type;
   }

   @SuppressWarnings("unchecked")
   public final void loadData() {
      PerfTracer.beginSection("HotThemeAdapter#loadData");

      try {
         this.items.clear();
         // Old ads are released and the switch, start row and step are reread before new items
         // exist, so ad placement starts from the current config.
         this.releaseAds();
         this.loadConfig();
         List banners = new ArrayList<>();
         CampaignConfig campaigns = ThemeRepository.getCampaignConfig();
         // Unlike the category list, every campaign active now is collected, with no stop after
         // the first. Start is inclusive and end is exclusive.
         if (campaigns != null && campaigns.hotEnabled) {
            long currentTime = System.currentTimeMillis();

            for (CampaignBean campaign : campaigns.campaigns) {
               long start = TimeUtils.parseTime(campaign.startTime);
               long end = TimeUtils.parseTime(campaign.endTime);
               if (currentTime >= start && currentTime < end) {
                  ThemeItem3 bannerItem = new ThemeItem3();
                  bannerItem.campaign = campaign;
                  banners.add(bannerItem);
               }
            }
         }

         banners.addAll(ThemeRepository.getDefaultThemes());
         this.items.add(new ValueTag(banners, 4));

         // The context must be a CustomizeServiceActivity, or this cast throws.
         List customizeThemes = ((CustomizeServiceActivity) this.context).getThemes();
         // The copy lets the filtering below remove entries without touching the activity's list.
         // The full list stays the source that pinned themes are taken from.
         List hotThemes = new ArrayList<>(customizeThemes);
         if (hotThemes.isEmpty()) {
            // With no themes, only the banner row is present.
            this.notifyDataSetChanged();
            return;
         }

         // Walks backwards so a removal never shifts an index that is still to be visited.
         for (int i = hotThemes.size() - 1; i >= 0; i--) {
            if (((ThemeInfo3) hotThemes.get(i)).hot <= 0) {
               hotThemes.remove(i);
            }
         }

         Collections.sort(hotThemes, ScoreComparator.SCORE_ORDER);
         // Custom order is applied after pinned order, so custom themes end up ahead of pinned
         // ones. For example, pinned [b] then custom [a] gives [a, b, …rest].
         boolean pinnedApplied = applyPinnedOrder(ThemeRepository.getPinnedOrder(), customizeThemes, hotThemes);
         boolean customApplied = applyPinnedOrder(ThemeRepository.getCustomOrder(), customizeThemes, hotThemes);

         for (int i = 0; i < hotThemes.size(); i++) {
            ThemeInfo3 theme = (ThemeInfo3) hotThemes.get(i);
            int pinPosition;
            // RANK_1, RANK_2 and RANK_3 go only to the first three themes, and only when no custom
            // order applied. The hot label needs neither order to have applied.
            if (!customApplied) {
               switch (i) {
                  case 0:
                     pinPosition = ThemeListItem.Rank.RANK_1;
                     break;
                  case 1:
                     pinPosition = ThemeListItem.Rank.RANK_2;
                     break;
                  case 2:
                     pinPosition = ThemeListItem.Rank.RANK_3;
                     break;
                  default:
                     pinPosition = ThemeListItem.Rank.DEFAULT;
               }
            } else {
               pinPosition = ThemeListItem.Rank.DEFAULT;
            }

            boolean hotLabel = !customApplied && !pinnedApplied;
            ThemeListItem slot = new ThemeListItem(theme, pinPosition, hotLabel);
            this.items.add(new ValueTag(slot, 0));
         }

         // The more row's tag value is 0; its view takes no data from it.
         this.items.add(new ValueTag(0, 1));

         if (!this.items.isEmpty()) {
            this.notifyDataSetChanged();
         }
      } finally {
         // Runs on the empty-list return and on exceptions too, so the trace section is always
         // closed.
         PerfTracer.endSection();
      }
   }

   /**
    * Collects from themes every entry whose package name is in pinnedOrder and sorts them by their
    * index in that list. It then removes them from outHotThemes and puts them at its front. Themes
    * are taken from the full list, so a pinned theme filtered out for a hot score of 0 or less
    * comes back. Returns false for a null or empty order or when no theme matches, and then the
    * list is unchanged.
    */
   private static boolean applyPinnedOrder(List<String> pinnedOrder, final List<ThemeInfo3> themes, final List<ThemeInfo3> outHotThemes) {
      boolean pinnedApplied = false;
      if (pinnedOrder != null && !pinnedOrder.isEmpty()) {
         Set<String> pinnedSet = new HashSet<>(pinnedOrder);
         List<ThemeInfo3> pinnedList = new ArrayList<>(pinnedOrder.size());

         ThemeInfo3 theme;
         for (Iterator<ThemeInfo3> i = themes.iterator(); i.hasNext(); ) {
            theme = i.next();
            if (pinnedSet.contains(theme.packageName)) {
               pinnedList.add(theme);
            }
         }

         if (!pinnedList.isEmpty()) {
            Collections.sort(pinnedList, new OrderComparator(pinnedOrder));
            outHotThemes.removeAll(pinnedList);
            outHotThemes.addAll(0, pinnedList);
            pinnedApplied = true;
         }
      }

      return pinnedApplied;
   }

   @Override
   public final void onResult(final String key, final ScreenResult result) {
      switch (key) {
         case "customize_config_changed":
            this.loadData();
            break;
         case "notification_customize_activity_onDestroy":
            // Removes this adapter from every key it observes, so config changes no longer reload
            // it.
            EventBus.removeObserver(this);
            break;
      }
   }

   @Override
   @SuppressWarnings("unchecked")
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindViewHolder((BindableViewHolder<ValueTag, BaseCardView>) holder, position);
   }
}
