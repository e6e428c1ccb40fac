/*
 * Shows one emoji collection as a 4-column grid, picked by the "index" intent extra, with a
 * full-width header row at position 0. onCreate reads the collection's title and list from an
 * EmojiTabs instance and hands the list to EmojiDetailAdapter. It also sets a span lookup that
 * asks the adapter which position is the header. The adapter binds the header with the collection
 * thumbnail, title and unlock state, and binds every other position p from list entry p-1 through
 * MagicEmojiAdapter's bindViewHolder.
 */
package com.drarerix.emoticon.love.screen.emoji;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.EmojiItem2;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.EmojiUnlockListener;
import com.drarerix.emoticon.love.screen.ActivityFinishListener;
import com.drarerix.emoticon.love.screen.GridSpacingDecoration2;
import com.drarerix.emoticon.love.screen.ImageFormat;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageOptions;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.MagicEmojiAdapter;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.view.RecyclerViewWidthSlideListener;

public class EmojiDetailActivity extends BaseDialogActivityLite {
    /**
     * Shared by onCreate and the header binding; the header fetches the list again from it by
     * emojiIndex, not from the adapter's own list.
     */
    private EmojiTabs dataManager = EmojiTabs.create();
    /**
     * Set in onCreate from the title at emojiIndex; read later by the slide analytics and as the
     * header's name text.
     */
    public String category;
    /**
     * Starts at 0 and is overwritten in onCreate before any view is bound.
     */
    private int emojiIndex = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: the content is laid out behind the
        // status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.c_);
        // getExtras() returns null when the intent carries no extras, which makes this line throw.
        // Extras without an "index" key give 0, the first collection.
        this.emojiIndex = getIntent().getExtras().getInt("index");
        this.category = this.dataManager.getTitle(this.emojiIndex);
        EmojiTabs tabs = this.dataManager;
        int i = this.emojiIndex;
        RecyclerViewWidthSlideListener recyclerViewWidthSlideListener = (RecyclerViewWidthSlideListener) findViewById(R.id.vv);
        // One spacing value from resources, passed to the grid decoration.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.lp);
        final EmojiDetailAdapter adapter = new EmojiDetailAdapter(this, tabs.getEmojiList(i));
        recyclerViewWidthSlideListener.setAdapter(adapter);
        recyclerViewWidthSlideListener.addItemDecoration(new GridSpacingDecoration2(4, dimensionPixelSize, true, true));
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerViewWidthSlideListener.setLayoutManager(gridLayoutManager);
        // The header item spans the whole row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Example: with 4 columns, position 0 gets span 4 and fills its row alone, so
            // positions 1 to 4 make up the next row.
            @Override
            public final int getSpanSize(int i) {
                // Reading the span count keeps the header full-width even if the column count changes.
                return adapter.isHeaderPosition(i) ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // Only sliding in is logged, tagged with the collection title; sliding out does nothing.
        recyclerViewWidthSlideListener.setOnSlideListener(new RecyclerViewWidthSlideListener.OnSlideListener() {
            @Override
            public final void onSlideIn() {
                AnalyticsLogger.logEvent("Emoji_Store_Detail_Slide", new String[]{"type", EmojiDetailActivity.this.category});
            }

            @Override
            public final void onSlideOut() {
            }
        });
        findViewById(R.id.vw).setOnClickListener(new ActivityFinishListener(this));
    }

    /**
     * Adds one header row in front of the emoji list, so adapter position p shows list entry p-1
     * for every p above 0.
     */
    public final class EmojiDetailAdapter extends MagicEmojiAdapter {
        private EmojiTabs.EmojiList emojiList;

        /**
         * Must agree with getItemViewType, which also treats only position 0 as the header;
         * changing one without the other would give the header a single column or give a cell the
         * full row.
         */
        public boolean isHeaderPosition(int i) {
            return i == 0;
        }

        EmojiDetailAdapter(Activity activity, EmojiTabs.EmojiList emojiList2) {
            super(activity, null);
            this.emojiList = emojiList2;
        }

        @Override
        public final int getItemCount() {
            // Example: a list of 10 emoji gives 11 rows, the header plus 10 cells; an empty list
            // still shows the header.
            return this.emojiList.getCount() + 1;
        }

        @Override
        public final int getItemViewType(int i) {
            // Type 0 is the header and type 2 an emoji cell; onCreateViewHolder switches on these
            // same values.
            return i == 0 ? 0 : 2;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            switch (i) {
                case 0:
                    return new EmojiItemHolder(from.inflate(R.layout.iq, viewGroup, false));
                case 2:
                    return new MagicEmojiAdapter.MagicEmojiViewHolder(from.inflate(R.layout.ir, viewGroup, false));
                // getItemViewType returns only 0 or 2, so this branch is not reached by this
                // adapter.
                default:
                    return new EmojiItemHolder(null);
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The header is recognised by its holder class. Its thumbnail comes from the
            // collection's list fetched again by emojiIndex, with a ripple drawable from
            // DrawableFactory shown while loading and on error.
            if (viewHolder instanceof EmojiItemHolder) {
                ((ImageRequestManager) ImageLoader.with(EmojiDetailActivity.this)).asBitmap().loadString(EmojiDetailActivity.this.dataManager.getEmojiList(EmojiDetailActivity.this.emojiIndex).thumbnail).placeholder(DrawableFactory.createRipple(-1381654, 0.0f, false)).errorDrawable(DrawableFactory.createRipple(-1381654, 0.0f, false)).transformWith(ImageOptions.DEFAULT).into(((EmojiItemHolder) viewHolder).emojiImage);
                ((EmojiItemHolder) viewHolder).nameView.setText(EmojiDetailActivity.this.category);
                TypefacedTextView typefacedTextView = ((EmojiItemHolder) viewHolder).descView;
                Resources resources = EmojiDetailActivity.this.getResources();
                // An unlocked collection gets the R.string.sk label and R.drawable.iz background,
                // with no listener set. A locked one keeps its layout look and gets an
                // EmojiUnlockListener holding the label view and resources.
                if (EmojiDetailActivity.this.dataManager.isUnlocked(EmojiDetailActivity.this.emojiIndex)) {
                    typefacedTextView.setText(resources.getString(R.string.sk));
                    typefacedTextView.setBackground(resources.getDrawable(R.drawable.iz));
                    return;
                }
                typefacedTextView.setOnClickListener(new EmojiUnlockListener(EmojiDetailActivity.this, typefacedTextView, resources));
                return;
            }
            // Example: position 1 reads list entry 0, and position 5 reads entry 4.
            String nameAtIndex = this.emojiList.getName(i - 1);
            String category = this.emojiList.category;
            ImageFormat formatAtIndex = this.emojiList.getFormat(i - 1);
            boolean isUnlocked = this.emojiList.isUnlocked(i - 1);
            String finalMediaUrl = this.emojiList.getUrl(i - 1);
            String mediaFileName = this.emojiList.getFileName(i - 1);
            // All six fields of the entry are packed into an EmojiItem2, and the shared cell
            // binding in MagicEmojiAdapter draws it.
            bindViewHolder((MagicEmojiAdapter.MagicEmojiViewHolder) viewHolder, new EmojiItem2(nameAtIndex, category, formatAtIndex, isUnlocked, finalMediaUrl, mediaFileName));
        }

        /**
         * Holds the three header views, looked up by id in the inflated header layout.
         */
        final class EmojiItemHolder extends RecyclerView.ViewHolder {
            ImageView emojiImage;
            TypefacedTextView nameView;
            TypefacedTextView descView;

            EmojiItemHolder(View view) {
                super(view);
                this.emojiImage = (ImageView) view.findViewById(R.id.am1);
                this.nameView = (TypefacedTextView) view.findViewById(R.id.am2);
                this.descView = (TypefacedTextView) view.findViewById(R.id.am3);
            }
        }
    }
}
