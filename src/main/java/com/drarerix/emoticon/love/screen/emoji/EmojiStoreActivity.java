/*
 * Lists every emoji collection from EmojiTabs in a 2-column grid. Each card shows a thumbnail, a
 * title and an action button whose look and click handling depend on whether the collection is
 * unlocked. The activity registers for "add_collection" on EventBus in onCreate and removes itself
 * in onDestroy. On that event, onResult rebuilds EmojiTabs from the kept catalog and redraws the
 * grid. The adapter reads the outer emojiManager on every call, so replacing that field changes
 * the count and content at the next refresh. Tapping a thumbnail goes through
 * OpenDetailClickListener with the position and title.
 */
package com.drarerix.emoticon.love.screen.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AddCollectionClickListener;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageOptions;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.OpenDetailClickListener;
import com.drarerix.emoticon.love.screen.PressDimTouchListener;
import com.drarerix.emoticon.love.screen.ResultListener;
import com.drarerix.emoticon.love.screen.ScreenResult;
import com.drarerix.emoticon.love.screen.StoreCloseListener;
import com.drarerix.emoticon.love.screen.view.RecyclerViewWidthSlideListener;
import com.daltator.color.phone.views.RoundCornerImageView;

/**
 * 商店Activity
 *
 */
public class EmojiStoreActivity extends BaseDialogActivityLite implements ResultListener {
    /**
     * Replaced in onResult; StoreAdapter reads this field, not a copy, for count, titles, unlock
     * state and thumbnails.
     */
    private EmojiTabs emojiManager;
    private StoreAdapter adapter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cb);
        Toolbar toolbar = (Toolbar) findViewById(R.id.w0);
        // On KITKAT and later the toolbar is made taller by the status bar height and padded at
        // the top by the same amount, so its content starts below the status bar. Example: with a
        // 72 px status bar, a 168 px toolbar becomes 240 px with 72 px of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int i = DisplayUtils2.dpToPx(25.0f);
            // getIdentifier returns 0 when the system dimen is not found, and then the 25 dp
            // fallback converted by DisplayUtils2 stays in use.
            int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                i = getResources().getDimensionPixelSize(identifier);
            }
            ((LinearLayout.LayoutParams) toolbar.getLayoutParams()).height += i;
            toolbar.setPadding(0, i, 0, 0);
        }
        // An empty title keeps the action bar from showing a title over the toolbar.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        this.emojiManager = EmojiTabs.create();
        RecyclerViewWidthSlideListener recyclerViewWidthSlideListener = (RecyclerViewWidthSlideListener)
                findViewById(R.id.w2);
        // Both slide directions log the same event, without a type.
        recyclerViewWidthSlideListener.setOnSlideListener(new RecyclerViewWidthSlideListener.OnSlideListener() {
            @Override
            public final void onSlideIn() {
                AnalyticsLogger.logEvent("Emoji_Store_List_Slide");
            }

            @Override
            public final void onSlideOut() {
                AnalyticsLogger.logEvent("Emoji_Store_List_Slide");
            }
        });
        this.adapter = new EmojiStoreActivity.StoreAdapter(this);
        recyclerViewWidthSlideListener.setAdapter(this.adapter);
        // Two columns with no span lookup, so every card takes one cell.
        recyclerViewWidthSlideListener.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.w1).setOnClickListener(new StoreCloseListener(this));
        // Registered only after the adapter exists, because onResult calls notifyDataSetChanged on
        // it.
        EventBus.addObserver("add_collection", this);
    }

    @Override
    public final void onResult(String str, ScreenResult result) {
        // Re-creating the manager from the kept catalog picks up new unlock states; create() would
        // fetch the catalog again and post "add_collection" once more. The event name and result
        // are not used because only "add_collection" is registered.
        this.emojiManager = EmojiTabs.fromKeptCatalog();
        // A full refresh is used because unlocking can change any card, and the rebuilt catalog
        // can change the count.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in onCreate, so a finished activity no longer receives
        // "add_collection".
        EventBus.removeObserver(this);
    }

    /**
     * Binds one card per collection position, always reading data through
     * EmojiStoreActivity.this.emojiManager.
     */
    public final class StoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;

        StoreAdapter(Context context2) {
            this.context = context2;
        }

        @Override
        public final int getItemCount() {
            return EmojiStoreActivity.this.emojiManager.getCount();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new StoreItemHolder(LayoutInflater.from(this.context).inflate(R.layout.iu, viewGroup, false));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final StoreItemHolder storeItemHolder = (StoreItemHolder) viewHolder;
            // The title is used for the name text and is also passed to both click listeners
            // below.
            String str = EmojiStoreActivity.this.emojiManager.getTitle(i);
            storeItemHolder.nameView.setText(str);
            storeItemHolder.nameView.setText(EmojiStoreActivity.this.emojiManager.getTitle(i));
            Resources resources = EmojiStoreActivity.this.getResources();
            // Holders are recycled, so the unlocked branch clears any click listener left by a
            // locked card that was shown in this holder before.
            if (EmojiStoreActivity.this.emojiManager.isUnlocked(i)) {
                storeItemHolder.actionView.setOnClickListener(null);
                storeItemHolder.actionView.setText(resources.getString(R.string.sk));
                storeItemHolder.actionView.setTextColor(resources.getColor(R.color.ib));
                storeItemHolder.actionView.setBackground(resources.getDrawable(R.drawable.j0));
            } else {
                storeItemHolder.actionView.setText(resources.getString(R.string.sl));
                storeItemHolder.actionView.setTextColor(resources.getColor(R.color.i_));
                storeItemHolder.actionView.setBackground(resources.getDrawable(R.drawable.ix));
                // The listener gets the adapter, the holder, resources and the title, so it can
                // act on this card when it is tapped.
                storeItemHolder.actionView.setOnClickListener(new AddCollectionClickListener(this, storeItemHolder, resources, str));
            }
            storeItemHolder.thumbView.setOnClickListener(new OpenDetailClickListener(this, i, str));
            // A touch listener is set alongside the click listener; the @SuppressLint above covers
            // it.
            storeItemHolder.thumbView.setOnTouchListener(new PressDimTouchListener(storeItemHolder.thumbView));
            // Round only the top corners of the thumbnail.
            RoundCornerImageView roundCornerImageView = storeItemHolder.thumbView;
            float density = roundCornerImageView.getResources().getDisplayMetrics().density;
            // Example: at density 2 the top corners get a 14 px radius and the bottom corners 0.
            float topRadius = 7.0f * density;
            float bottomRadius = density * 0.0f;
            roundCornerImageView.cornerRadii = new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius};
            // Assigning the array alone does not apply it; this call makes the view use the new
            // radii.
            roundCornerImageView.applyCornerRadii();
            ((ImageRequestManager) ImageLoader.fromContext(this.context)).asBitmap().loadString(EmojiStoreActivity.this.emojiManager.getEmojiList(i).thumbnail).transformWith(ImageOptions.DEFAULT).into(storeItemHolder.thumbView);
        }
    }

    /**
     * Holds the card views looked up by id in R.layout.iu.
     */
    public final class StoreItemHolder extends RecyclerView.ViewHolder {
        public TypefacedTextView actionView;
        LinearLayout container;
        RoundCornerImageView thumbView;
        TypefacedTextView nameView;

        StoreItemHolder(View view) {
            super(view);
            this.container = (LinearLayout) view.findViewById(R.id.am_);
            this.thumbView = (RoundCornerImageView) view.findViewById(R.id.ama);
            this.nameView = (TypefacedTextView) view.findViewById(R.id.amb);
            this.actionView = (TypefacedTextView) view.findViewById(R.id.amc);
        }
    }
}
