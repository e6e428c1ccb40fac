/*
 * Shows a grid of emoji text cells in a RecyclerView, sizing each cell from the constructor's
 * width and height and the item's span, and forwarding taps and long presses to listeners supplied
 * by the caller. onBindViewHolder stores the EmojiItem as the tag of the cell view and registers
 * the adapter itself as the click and long-click handler, so onClick and onLongClick read the item
 * back from that tag. Cells with blank text get no tag or click handler, and only cells with a
 * badge accept long presses. Each handled press also plays a short pop animation on the cell's
 * text view.
 */
package com.drarerix.emoticon.love.screen;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public final class EmojiAdapter extends RecyclerView.Adapter implements View.OnClickListener, View.OnLongClickListener {
   /**
    * Set through setItems, which also refreshes the list; when null the grid is empty and binding
    * does nothing.
    */
   public List<EmojiItem> items;
   /**
    * Public and optional; while it is null, onLongClick does not consume the press.
    */
   public EmojiAdapter.OnItemLongClickListener longClickListener;
   private final OnItemClickListener clickListener;
   private final int itemHeight;
   private final int itemWidth;
   /**
    * Pixel size of the text, 60% of the smaller of itemWidth and itemHeight, computed once in the
    * constructor.
    */
   private final int textSize;


   @Override
   public final int getItemCount() {
      List<EmojiItem> list;
      return (list = this.items) != null?list.size():0;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      ItemViewHolder holder = (ItemViewHolder)viewHolder;
      if(this.items != null) {
         EmojiItem item = this.items.get(position);
         TextView textView;
         (textView = holder.text).setText(item.getText());
         // The text color is forced only outside night mode; in night mode the color comes from
         // the layout or from whatever the view already had.
         if(!ThemeManager.getInstance().isNightMode()) {
            textView.setTextColor(-16777216);
         }

         // Large items get two thirds of the base size, so a base of 54 px gives 36 px.
         if(item.large) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.textSize / 1.5F);
         } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)this.textSize);
         }

         textView.setHorizontallyScrolling(false);
         RecyclerView.LayoutParams layoutParams;
         (layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams()).width = this.itemWidth * item.span;
         layoutParams.height = this.itemHeight;
         // fullWidth replaces the span-based width with a fixed 20 dp.
         if(item.fullWidth) {
            layoutParams.width = DisplayUtils.dpToPx(MainApplication.getAppContext(), 20.0F);
         }

         holder.itemView.setLayoutParams(layoutParams);
         boolean active;
         // Text made only of whitespace counts as empty, so such cells are not clickable.
         if(item.getText().trim().length() > 0) {
            active = true;
         } else {
            active = false;
         }

         if(active) {
            holder.itemView.setClickable(true);
            textView.setTag(item);
            holder.itemView.setOnClickListener(this);
            textView.setSoundEffectsEnabled(false);
            // onClick and onLongClick read the item from this tag on the cell view, where their
            // listeners are registered.
            holder.itemView.setTag(item);
         } else {
            // Tags and handler are cleared because a recycled holder may still carry those of a
            // previous item.
            textView.setTag(null);
            holder.itemView.setOnClickListener((View.OnClickListener)null);
            holder.itemView.setTag(null);
            holder.itemView.setClickable(false);
         }

         if(item.badge != null) {
            active = true;
         } else {
            active = false;
         }

         if(active) {
            FrameLayout.LayoutParams badgeParams;
            (badgeParams = (FrameLayout.LayoutParams)holder.badge.getLayoutParams()).width = this.itemWidth / 5;
            badgeParams.height = this.itemHeight / 5;
            holder.badge.setLayoutParams(badgeParams);
            holder.badge.setVisibility(View.VISIBLE);
            // Long presses are handled only for badged cells; all others have their long-click
            // handler removed.
            holder.itemView.setOnLongClickListener(this);
         } else {
            holder.itemView.setOnLongClickListener((View.OnLongClickListener)null);
            holder.badge.setVisibility(View.GONE);
         }
      }

   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the view itself.
      return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.l4, parent, false));
   }

   public EmojiAdapter(int itemHeight, int itemWidth, OnItemClickListener clickListener) {
      this.itemHeight = itemHeight;
      this.itemWidth = itemWidth;
      // For a width of 90 and a height of 120 the smaller side is 90, so the text size is 54 px.
      this.textSize = (int)((float)Math.min(itemWidth, itemHeight) * 0.6F);
      this.clickListener = clickListener;
   }

   @Override
   public final long getItemId(int position) {
      // Ids equal positions, so an id does not follow its item when the list changes.
      return (long)position;
   }

   public final void setItems(List<EmojiItem> items) {
      this.items = items;
      // Refreshes every cell rather than only the changed ones.
      this.notifyDataSetChanged();
   }

   @Override
   public final void onClick(View view) {
      Object tag = view.getTag();
      if(tag instanceof EmojiItem) {
         OnItemClickListener listener;
         if((listener = this.clickListener) != null) {
            // The click arrives on the cell view, so the text child is looked up to animate only
            // the text; the listener runs before the animation starts.
            view = view.findViewById(R.id.aru);
            listener.onItemClick((EmojiItem)tag);
            view.startAnimation(createClickAnimation());
         }
      }

   }

   @Override
   public final boolean onLongClick(View view) {
      Object tag = view.getTag();
      if(tag instanceof EmojiItem) {
         OnItemLongClickListener listener;
         if((listener = this.longClickListener) != null) {
            view = view.findViewById(R.id.aru);
            listener.onItemLongClick((EmojiItem)tag, view, this.itemHeight);
            view.startAnimation(createClickAnimation());
            // Returning true consumes the long press; without a listener the method returns false
            // and the framework treats the press as unhandled.
            return true;
         }
      }

      return false;
   }

   // Scales up, then back down to the original size.
   private static Animation createClickAnimation() {
      // Both scales pivot on the view's center; this one grows from 1.0 to 1.4 during the first 80
      // ms.
      ScaleAnimation grow = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
      ScaleAnimation shrink;
      (shrink = new ScaleAnimation(1.0F, 0.71428573F, 1.0F, 0.71428573F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)).setStartOffset(80L);
      AnimationSet set;
      (set = new AnimationSet(false)).setDuration(160L);
      grow.setDuration(80L);
      // fillAfter keeps each step's end scale, so the shrink works from the enlarged size and the
      // view does not jump back early.
      grow.setFillAfter(true);
      shrink.setDuration(80L);
      shrink.setFillAfter(true);
      set.addAnimation(grow);
      set.addAnimation(shrink);
      return set;
   }


   /**
    * Looks up the text and badge views once, when the holder is created, so binding does not
    * search the view tree again.
    */
   final class ItemViewHolder extends RecyclerView.ViewHolder {
      TextView text;
      ImageView badge;

      ItemViewHolder(View view) {
         super(view);
         this.text = (TextView)view.findViewById(R.id.aru);
         this.badge = (ImageView)view.findViewById(R.id.arv);
      }
   }

   public interface OnItemLongClickListener {
      /**
       * Receives the item, the cell's text view and the adapter's item height in pixels.
       */
      void onItemLongClick(EmojiItem item, View view, int height);
   }

   public interface OnItemClickListener {
      void onItemClick(EmojiItem item);
   }
}
