/*
 * Backs a RecyclerView of 13 rows. Position 0 is a header card, and rows 1 to 12 each show three
 * of 36 toy icons, with separate layouts for row 1, the last row and the others. Binding loads
 * each icon through ImageLoader, tags its ImageView with the image number 1..36 and attaches a
 * per-column listener that calls dispatchItemClick. Header clicks go to onHeaderClick.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.superapps.view.ClickEffectLayout;

public final class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public GridActionListener listener;
    /**
     * When true, the next bind of image 1 sets a fixed resource id instead of loading the icon and
     * clears the flag, so it applies only once.
     */
    public boolean placeholderPending;
    private Context context;
    private int headerType = 0;
    private int normalType = 1;
    private int secondType = 2;
    private int lastType = 3;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    final void dispatchItemClick(int position) {
        if (this.listener != null) {
            this.listener.onItemClick(position);
        }
    }

    @Override
    public final int getItemCount() {
        // One header plus 12 rows of three covers exactly the 36 images bounded in
        // onBindViewHolder.
        return 13;
    }

    @Override
    public final int getItemViewType(int i) {
        if (i == 0) {
            return this.headerType;
        }
        if (i == 1) {
            return this.secondType;
        }
        if (i == getItemCount() - 1) {
            return this.lastType;
        }
        return this.normalType;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every type other than the header gets an ImageItemHolder, which onBindViewHolder relies
        // on when it casts.
        if (i == this.headerType) {
            return new HeaderItemHolder(LayoutInflater.from(this.context).inflate(R.layout.n6, viewGroup, false));
        }
        if (i == this.secondType) {
            return new ImageItemHolder(LayoutInflater.from(this.context).inflate(R.layout.n4, viewGroup, false));
        }
        if (i == this.lastType) {
            return new ImageItemHolder(LayoutInflater.from(this.context).inflate(R.layout.n3, viewGroup, false));
        }
        return new ImageItemHolder(LayoutInflater.from(this.context).inflate(R.layout.n5, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (getItemViewType(i) == this.headerType) {
            ((HeaderItemHolder) holder).card.setOnClickListener(new HeaderClickListener(this));
            return;
        }
        // Rows 2 and later share a view type, so each bind sets the background again and a
        // recycled holder never keeps the other row's background. Row 1 keeps its layout's own
        // background.
        if (i == 2) {
            holder.itemView.setBackgroundDrawable(MainApplication.getAppContext().getResources().getDrawable(R.drawable.acj));
        } else if (i > 2) {
            holder.itemView.setBackgroundColor(-14872530);
        }
        // Each row shows three of the 36 images
        int firstIndex = ((i - 1) * 3) + 1;
        // Example: row 1 shows images 1 to 3 and row 12 shows images 34 to 36, so with 13 items
        // these bounds always hold.
        if (firstIndex <= 36) {
            // The placeholder branch is taken only for image 1, which only row 1 shows.
            if (!this.placeholderPending || firstIndex != 1) {
                ImageLoader.with(this.context).load(ToyCollection.getToyIcon(firstIndex)).into(((ImageItemHolder) holder).firstImage);
            } else {
                this.placeholderPending = false;
                ((ImageItemHolder) holder).firstImage.setImageResource(17170445);
            }
            ((ImageItemHolder) holder).firstImage.setTag(Integer.valueOf(firstIndex));
            ((ImageItemHolder) holder).firstImage.setOnClickListener(new FirstColumnClickListener(this, firstIndex));
            // Listeners and tags are replaced on every bind, so a recycled holder reports its new
            // image numbers.
            int secondIndex = ((i - 1) * 3) + 2;
            if (secondIndex <= 36) {
                ImageLoader.with(this.context).load(ToyCollection.getToyIcon(secondIndex)).into(((ImageItemHolder) holder).secondImage);
                ((ImageItemHolder) holder).secondImage.setTag(Integer.valueOf(secondIndex));
                ((ImageItemHolder) holder).secondImage.setOnClickListener(new MiddleColumnClickListener(this, secondIndex));
                int thirdIndex = ((i - 1) * 3) + 3;
                if (thirdIndex <= 36) {
                    ImageLoader.with(this.context).load(ToyCollection.getToyIcon(thirdIndex)).into(((ImageItemHolder) holder).thirdImage);
                    ((ImageItemHolder) holder).thirdImage.setTag(Integer.valueOf(thirdIndex));
                    ((ImageItemHolder) holder).thirdImage.setOnClickListener(new LastColumnClickListener(this, thirdIndex));
                }
            }
        }
    }

    final class ImageItemHolder extends RecyclerView.ViewHolder {
        ImageView firstImage;
        ImageView secondImage;
        ImageView thirdImage;

        public ImageItemHolder(View view) {
            super(view);
            this.firstImage = (ImageView) view.findViewById(R.id.az3);
            this.secondImage = (ImageView) view.findViewById(R.id.az4);
            this.thirdImage = (ImageView) view.findViewById(R.id.az5);
        }
    }

    final class HeaderItemHolder extends RecyclerView.ViewHolder {
        ClickEffectLayout card;

        public HeaderItemHolder(View view) {
            super(view);
            this.card = (ClickEffectLayout) view.findViewById(R.id.acw);
            // Rounds the header card's corners by 20 dp converted to pixels.
            this.card.setRoundCorner(DisplayUtils2.dpToPx(20.0f));
            this.card.setEffectColor(R.color.d6);
        }
    }

    /**
     * onItemClick receives image numbers 1..36, not adapter positions.
     */
    public interface GridActionListener {
        void onHeaderClick();

        void onItemClick(int i);
    }
}
