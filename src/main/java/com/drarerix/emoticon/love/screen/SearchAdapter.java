/*
 * Backs a search screen's RecyclerView with one flat list of typed items grouped into sections,
 * where a header item of view type 0 holds in its value the type of the section it leads. Each add
 * method replaces one section: it strips the old items and header, inserts the new items at the
 * point given by the ascending section order (history always at index 0), usually adds a header in
 * front, and calls notifyDataSetChanged. A four-span grid sizes cells by type, and
 * onBindViewHolder casts each item and holder by type and attaches listeners forwarding to
 * OnSearchActionListener.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.drarerix.emoticon.love.screen.view.recyclerview.SafeGridLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Source of the random 0–159 ms start delay given to each tag's fade-in animation.
     */
    private Random random;
    /**
     * Set from addSuggestions' showMore even when no suggestions are added; decides whether the
     * suggestion header's action view is shown.
     */
    private boolean showFooter;
    /**
     * May be null; each click listener that calls it checks for null first and skips the callback.
     */
    public OnSearchActionListener listener;
    Context context;
    public SearchItemDecoration holder;
    /**
     * Four-span grid whose span lookup is set in the constructor; ClearHistoryClickListener also
     * uses it to find on-screen rows by position.
     */
    public GridLayoutManager layoutManager;
    /**
     * Adapter position equals list index, and sections stay in ascending order of type so
     * findInsertIndex can place a new one.
     */
    List<ListItem> items;
    /**
     * Number of keywords from the last non-empty addKeywords; once that many positions have slid
     * in, the shared animateItems flag is cleared.
     */
    private int headerCount;
    /**
     * True when the list already held items at the moment keywords were added; keyword cards slide
     * in only in that case.
     */
    private boolean hadItems;
    /**
     * Last non-empty tag list; a tag's index in it picks its background colour. An empty addTags
     * call leaves it unchanged.
     */
    private List<HintItem> tags;
    /**
     * Hash of the banner data last attached, so rebinding the same banner does not detach, re-add
     * and refresh its view; one value serves every banner position.
     */
    private int lastAdHash;
    /**
     * Hash of the ad data last filled; an equal hash skips refilling and the entrance animation.
     */
    private int lastCardHash;
    private boolean hasAnimatedCard;
    /**
     * Static, so one flag serves every adapter instance; here it is only cleared, once all freshly
     * added keyword cards have animated.
     */
    public static boolean animateItems;
    /**
     * Positions whose keyword card has already slid in since the last non-empty addKeywords, which
     * clears it.
     */
    private SparseBooleanArray animatedPositions = new SparseBooleanArray();
    /**
     * Time of the last refresh-icon click, written by RefreshClickListener; header and tag binds
     * within 500 ms of it play their animations.
     */
    long lastClickTime;

    public SearchAdapter(Context context) {
        this.context = context;
        this.random = new Random();
        items = new ArrayList<>();
        holder = new SearchItemDecoration();
        layoutManager = new SafeGridLayoutManager(this.context, 4);
        // History, keyword and tag cells take half a row, tool cells a quarter, and everything
        // else, headers included, all four spans.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public final int getSpanSize(int position) {
                // Positions outside the list come back as -1 from getItemViewType and so fall into
                // the full-width default.
                switch(getItemViewType(position)) {
                    default:
                        return 4;
                    case 10:
                    case 15:
                    case 30:
                        return 2;
                    case 60:
                        return 1;
                }
            }
        });


        // DisplayUtils2 is initialised with this context here; the ad bind path later calls its
        // dpToPx.
        DisplayUtils2.init(context);
        DisplayUtils2.dpToPx(18.0F);
    }

    /**
     * Replaces the suggestion section (type 70), whose type sorts after every other; the header is
     * optional, and an empty list just removes the section.
     */
    public final void addSuggestions(List<MessageItem> suggestions, boolean insertHeader, boolean showMore) {
        removeItemsOfType(70);
        int size = suggestions.size();
        showFooter = showMore;
        int pos;
        if (size > 0) {
            pos = findInsertIndex(70);
            items.addAll(pos, suggestions);
            if (insertHeader) {
                // Adding the header at the same index after addAll shifts the suggestions one
                // place right, so the header leads; e.g. with pos 5 the header sits at 5 and
                // suggestions start at 6.
                items.add(pos, new PlaceholderItem(70));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces the tool section (type 60) with a header and the apps, or only removes it when the
     * list is empty.
     */
    public final void addTools(List<AppItem> tools) {
        removeItemsOfType(60);
        if (tools.size() > 0) {
            int pos = findInsertIndex(60);
            items.addAll(pos, tools);
            items.add(pos, new PlaceholderItem(60));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the keyword cards (type 15), which get no header; with an empty list, hadItems,
     * headerCount and the animation record keep their old values.
     */
    public final void addKeywords(List<TextItem> keywords) {
        removeItemsOfType(15);
        if (keywords.size() > 0) {
            // Read before the insert, so it reflects only sections already present, such as
            // history added earlier.
            hadItems = items.size() > 0;
            int pos = findInsertIndex(15);
            items.addAll(pos, keywords);
            headerCount = keywords.size();
            // Cleared so every keyword position may slide in again on its next bind.
            animatedPositions.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the tag section (type 30) and keeps the list for colour lookup in onBindViewHolder.
     */
    public final void addTags(List<HintItem> keywords) {
        removeItemsOfType(30);
        if (keywords.size() > 0) {
            tags = keywords;
            int pos = findInsertIndex(30);
            items.addAll(pos, keywords);
            items.add(pos, new PlaceholderItem(30));
        }
        notifyDataSetChanged();
    }

    /**
     * Only a list of exactly one entry is shown; zero or several entries leave the theme section
     * (type 45) removed.
     */
    public final void addThemes(List<SearchBarItem> list) {
        removeItemsOfType(45);
        if (list.size() == 1) {
            int pos = findInsertIndex(45);
            items.add(pos, list.get(0));
            items.add(pos, new PlaceholderItem(45));
        }
        notifyDataSetChanged();
    }

    /**
     * Same rule as addThemes for the game section (type 35): exactly one entry, or the section
     * stays removed.
     */
    public final void addGames(List<GameListItem> list) {
        removeItemsOfType(35);
        if (list.size() == 1) {
            int pos = findInsertIndex(35);
            items.add(pos, list.get(0));
            items.add(pos, new PlaceholderItem(35));
        }
        notifyDataSetChanged();
    }

    /**
     * History (type 10) goes to index 0 directly rather than through findInsertIndex;
     * ClearHistoryClickListener relies on it opening the list when it reports the range from 0 as
     * removed.
     */
    public final void addHistoryWords(List<TitleItem> history) {
        removeItemsOfType(10);
        if (history.size() > 0) {
            items.addAll(0, history);
            items.add(0, new PlaceholderItem(10));
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one section together with its header and refreshes the whole list.
     */
    public final void removeSection(int type) {
        removeItemsOfType(type);
        notifyDataSetChanged();
    }

    /**
     * Sends no notification, so callers follow it with a notify call. Walking from the end keeps
     * the indexes still to be visited valid after each removal.
     */
    public final void removeItemsOfType(int type) {
        for (int i = this.items.size() - 1; i >= 0; --i) {
            if (items.get(i).getViewType() == type) {
                items.remove(i);
            } else if (items.get(i).getViewType() == 0 && ((PlaceholderItem)(items.get(i))).value == type) {
                // section headers carry the type of the section they introduce
                items.remove(i);
            }
        }
    }

    public final void clearAll() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the first index whose key is at least type, or the list size, where a header's key
     * is its value and any other item's key its view type; e.g. keys [10,10,10,30,30] with type 15
     * give 3, between history and tags.
     */
    private int findInsertIndex(int type) {
        int i;
        for (i = 0; i < items.size() && (items.get(i).getViewType() == 0 ? ((PlaceholderItem)(items.get(i))).value : items.get(i).getViewType()) < type; ++i) {
            // skip every leading item whose section sorts before the given type
        }
        return i;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Returns -1 for positions outside the list, which the span lookup can ask about; otherwise
     * the item's own view type.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        return items.get(position).getViewType();
    }

    /**
     * Each view type has its own holder class and layout; any other type, -1 included, yields a
     * null holder.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.r8, viewGroup, false));
        } else if (viewType == 70) {
            holder = new MessageHolder(LayoutInflater.from(context).inflate(R.layout.r9, viewGroup, false));
        } else if (viewType == 10) {
            holder = new TitleHolder(LayoutInflater.from(context).inflate(R.layout.ra, viewGroup, false));
        } else if (viewType == 15) {
            holder = new TextHolder(LayoutInflater.from(context).inflate(R.layout.rd, viewGroup, false));
        } else if (viewType == 30) {
            holder = new HintHolder(LayoutInflater.from(context).inflate(R.layout.rf, viewGroup, false));
        } else if (viewType == 45) {
            holder = new SearchBarHolder(LayoutInflater.from(context).inflate(R.layout.re, viewGroup, false));
        } else if (viewType == 35) {
            holder = new GameHolder(LayoutInflater.from(context).inflate(R.layout.r_, viewGroup, false));
        } else if (viewType == 60) {
            holder = new AppHolder(LayoutInflater.from(context).inflate(R.layout.rb, viewGroup, false));
        } else if (viewType == 40) {
            holder = new BannerHolder(LayoutInflater.from(context).inflate(R.layout.r6, viewGroup, false));
        } else if (viewType == 20) {
            holder = new AdHolder(LayoutInflater.from(context).inflate(R.layout.r7, viewGroup, false));
        } else if (viewType == 5) {
            holder = new RecommendHolder(LayoutInflater.from(context).inflate(R.layout.rl, viewGroup, false));
        } else {
            holder = null;
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Each branch casts the item and the holder to the classes paired with its view type in
        // onCreateViewHolder; a mismatch would throw ClassCastException.
        if (getItemViewType(position) == 0) {
            PlaceholderItem header = (PlaceholderItem)(items.get(position));
            HeaderHolder holder = (HeaderHolder)(viewHolder);

            // Always hidden; only the title, action and icon views vary per section.
            holder.extraView.setVisibility(View.GONE);

            switch (header.value) {
                case 70:
                    holder.titleView.setText(context.getString(R.string.a9w));
                    // The action view shows only when the last addSuggestions asked for more.
                    if (showFooter) {
                        holder.actionView.setVisibility(View.VISIBLE);
                    } else {
                        holder.actionView.setVisibility(View.GONE);
                    }
                    holder.actionView.setText(context.getString(R.string.a_3));
                    holder.actionView.setOnClickListener(new MoreClickListener(this));
                    holder.iconView.setVisibility(View.GONE);
                    break;
                case 10:
                    holder.titleView.setText(context.getString(R.string.a_2));
                    holder.actionView.setVisibility(View.GONE);
                    holder.iconView.setImageResource(R.drawable.aky);
                    holder.iconView.setVisibility(View.VISIBLE);
                    // The clear icon removes the whole history section through
                    // ClearHistoryClickListener.
                    holder.iconView.setOnClickListener(new ClearHistoryClickListener(this));
                    break;
                case 30:
                    holder.titleView.setText(context.getString(R.string.a_m));
                    holder.actionView.setVisibility(View.GONE);
                    holder.iconView.setImageResource(R.drawable.al0);
                    holder.iconView.setBackgroundResource(R.drawable.ml);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setOnClickListener(new RefreshClickListener(this));
                    // Spins the icon only if the last refresh click was under 500 ms ago; e.g. a
                    // click at 1000 ms spins on a rebind at 1300 ms but not at 1600 ms.
                    if (lastClickTime + 500 > System.currentTimeMillis()) {
                        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.aj);
                        // Cleared first so a rotation already running restarts from the beginning.
                        holder.iconView.clearAnimation();
                        holder.iconView.startAnimation(rotate);
                    }
                    break;
                case 35:
                    holder.titleView.setText(context.getString(R.string.vs));
                    holder.actionView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ajz);
                    holder.iconView.setBackgroundResource(R.drawable.ml);
                    holder.iconView.setOnClickListener(new GameMoreClickListener(this));
                    break;
                case 45:
                    holder.titleView.setText(context.getString(R.string.a_i));
                    holder.actionView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.iconView.setImageResource(R.drawable.ajz);
                    holder.iconView.setBackgroundResource(R.drawable.ml);
                    holder.iconView.setOnClickListener(new ThemeMoreClickListener(this));
                    break;
                case 60:
                    holder.titleView.setText(context.getString(R.string.a9r));
                    holder.actionView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.GONE);
                    break;
            }

            // No divider above the header that opens the list.
            if (position == 0) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == 70) {
            MessageItem message = (MessageItem)(items.get(position));
            // With content, the icon is loaded off the UI thread by LoadIconRunnable; otherwise
            // the title's first character, upper-cased, stands in. With both empty, neither view's
            // visibility is changed.
            if (!TextUtils.isEmpty(message.content)) {
                ((MessageHolder)(viewHolder)).iconView.setVisibility(View.VISIBLE);
                ((MessageHolder)(viewHolder)).letterView.setVisibility(View.GONE);
                UiHandler.runInBackground(new LoadIconRunnable(this, message, viewHolder));
            } else if (!TextUtils.isEmpty(message.title)) {
                ((MessageHolder)(viewHolder)).letterView.setText(message.title.toString().substring(0, 1).toUpperCase());
                ((MessageHolder)(viewHolder)).letterView.setVisibility(View.VISIBLE);
                ((MessageHolder)(viewHolder)).iconView.setVisibility(View.GONE);
            }

            // Pinned items show title above summary; others swap the two lines.
            if (message.pinned) {
                ((MessageHolder)(viewHolder)).titleView.setText(message.title);
                ((MessageHolder)(viewHolder)).contentView.setText(message.summary);
            } else {
                ((MessageHolder)(viewHolder)).titleView.setText(message.summary);
                ((MessageHolder)(viewHolder)).contentView.setText(message.title);
            }
            // A row click reports the item's time, the pinned view its summary to onTitleClick,
            // and the more view its summary to onItemLongClicked.
            viewHolder.itemView.setOnClickListener(new ItemClickListener(this, message));
            ((MessageHolder)(viewHolder)).pinnedView.setOnClickListener(new ItemSecondaryClickListener(this, message));
            ((MessageHolder)(viewHolder)).moreView.setOnClickListener(new ItemLongClickListener(this, message));
        } else if (getItemViewType(position) == 15) {
            TextItem textItem = (TextItem)(items.get(position));
            ((TextHolder)(viewHolder)).textView.setText(textItem.text);

            // A keyword card slides in only when other items preceded the keywords, this position
            // has not animated yet and the shared flag is on.
            if (hadItems && !animatedPositions.get(position) && animateItems) {
                int translationY = context.getResources().getDimensionPixelSize(R.dimen.rz);
                AnimatorFactory.slideIn(((TextHolder)(viewHolder)).cardView, translationY);
                animatedPositions.put(position, true);

                // Counts positions, not keywords: after 4 keywords are added, the fourth distinct
                // animated position switches animateItems off for every adapter.
                if (animatedPositions.size() >= headerCount) {
                    animateItems = false;
                }
            }

            viewHolder.itemView.setOnClickListener(new KeywordClickListener(this, textItem));
        } else if (getItemViewType(position) == 10) {
            // A history row reports its title to onHotWordClicked when clicked.
            TitleItem searchHistory = (TitleItem)(items.get(position));
            ((TitleHolder)(viewHolder)).titleView.setText(searchHistory.title);

            viewHolder.itemView.setOnClickListener(new HotWordClickListener(this, searchHistory));
        } else if (getItemViewType(position) == 60) {
            // Tool rows show the app's icon and title and launch its url when clicked.
            AppItem app = (AppItem)(items.get(position));
            ((AppHolder)(viewHolder)).iconView.setImageDrawable(app.icon);
            ((AppHolder)(viewHolder)).titleView.setText(app.title);
            viewHolder.itemView.setOnClickListener(new IconClickListener(this, app));
        } else if (getItemViewType(position) == 30) {
            HintItem bar = (HintItem)(items.get(position));
            // -1 is the fallback colour, which as an ARGB int is opaque white.
            int color = -1;
            // The colour comes from the tag's index in the last tag list: indexes 0 to 7 map to
            // five colours, with 5, 6 and 7 repeating 0, 3 and 2; higher or missing indexes keep
            // -1.
            if (tags.indexOf(bar) >= 0) {
                switch(tags.indexOf(bar)) {
                    default:
                        color = -1;
                        break;
                    case 5:
                    case 0:
                        color = 0xffffb900;
                        break;
                    case 7:
                    case 2:
                        color = 0xff8e8cd8;
                        break;
                    case 6:
                    case 3:
                        color = 0xfff74e75;
                        break;
                    case 4:
                        color = 0xffbdbdbd;
                        break;
                    case 1:
                        color = 0xff00b7c3;
                }
            }

            // mutate() gives this tag its own drawable state, so setColor does not recolour other
            // views sharing the resource.
            GradientDrawable indicatorDrawable = (GradientDrawable)context.getResources().getDrawable(R.drawable.s0).mutate();
            indicatorDrawable.setColor(color);

            Drawable background;
            // From Lollipop on, a grey ripple is drawn over the coloured shape; older versions
            // wrap it in TintStateDrawable instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                background = new RippleDrawable(ColorStateList.valueOf(0xff888888), indicatorDrawable, null);
                ((HintHolder)viewHolder).tagView.setBackground(background);
            } else {
                background = new TintStateDrawable(indicatorDrawable);
                ((HintHolder)viewHolder).tagView.setBackground(background);
            }
            ((HintHolder)viewHolder).tagView.setText(bar.text);

            // Within 500 ms of a refresh click each tag fades in after a random 0–159 ms delay, so
            // the tags do not all appear at once.
            if (lastClickTime + 500 > System.currentTimeMillis()) {
                Animation fadeAnimation = AnimationUtils.loadAnimation(context, R.anim.ai);
                fadeAnimation.setStartOffset(random.nextInt(160));
                viewHolder.itemView.startAnimation(fadeAnimation);
            }
            // The bind-time position lets TagClickListener work out the tag's rank within its
            // section.
            viewHolder.itemView.setOnClickListener(new TagClickListener(this, position, bar));
        } else if (getItemViewType(position) == 45) {
            // Theme and game cells pass their data straight to their custom views.
            SearchBarItem item = (SearchBarItem)(items.get(position));
            ((SearchBarHolder)viewHolder).themeView.setThemes(item.query);
        } else if (getItemViewType(position) == 35) {
            GameListItem item = (GameListItem)(items.get(position));
            ((GameHolder)viewHolder).gameView.setGames(item.games);
        } else if (getItemViewType(position) == 40) {
            final BannerItem item = (BannerItem)(items.get(position));
            BannerHolder holder = (BannerHolder)viewHolder;
            // Only banner data different from the last attached is moved into the container and
            // refreshed, so repeated binds leave a showing banner alone.
            if (lastAdHash != item.data.hashCode()) {
                lastAdHash = item.data.hashCode();
                holder.container.removeAllViews();
                holder.container.addView(item.data);
                item.data.refresh();
            }
        } else if (getItemViewType(position) == 20) {
            AdItem item = (AdItem)(items.get(position));
            AdHolder holder = (AdHolder)viewHolder;
            // A new ad is filled once, gets AdClickedCallback as its listener, and animates in.
            if (lastCardHash != item.adData.hashCode()) {
                lastCardHash = item.adData.hashCode();
                holder.adView.fillAd(item.adData, null);
                item.adData.showListener = new AdClickedCallback(this);
                hasAnimatedCard = false;
                PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
                // Starts transparent and 64 dp above its place, ending opaque at rest.
                PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -DisplayUtils2.dpToPx(64.0F), 0f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(holder.adView, alpha, translationY);
                animator.start();
            }
        } else if (getItemViewType(position) == 5) {
            ToggleItem item = (ToggleItem)items.get(position);
            RecommendHolder holder = (RecommendHolder)viewHolder;

            // The image loads by URL, with a placeholder shown until it arrives.
            ImageRequestManager imageLoader = (ImageRequestManager)(ImageLoader.with(context));
            imageLoader.loadAny(item.config.imageUrl).placeholder(R.drawable.a20).into(holder.imageView);

            holder.titleView.setText(item.config.title);

            String description = item.config.description;
            if (description != null) {
                // Line breaks in the description become full-width commas; a null description is
                // set as is.
                description = description.replace("\n", "，");
            }
            holder.descView.setText(description);

            String price = item.config.price;

            // An empty price or one starting with 0, e.g. "0" or "0.00", hides the price block,
            // and INVISIBLE keeps its space in the layout.
            if (TextUtils.isEmpty(price) || price.startsWith("0")) {
                holder.priceView.setText("");
                holder.priceContainer.setVisibility(View.INVISIBLE);
            } else {
                holder.priceView.setText(item.config.price);
                holder.priceContainer.setVisibility(View.VISIBLE);
            }

            // The ad label shows only when the item is enabled.
            holder.adLabel.setVisibility(item.enabled ? View.VISIBLE : View.GONE);

            // One listener serves both the card and its action button.
            View.OnClickListener clickListener = new RecommendAdClickListener(this, item);
            holder.itemView.setOnClickListener(clickListener);
            holder.actionView.setOnClickListener(clickListener);
        }
    }

    /**
     * Host callbacks for search actions; the adapter's click listeners call them with values taken
     * from the bound items.
     */
    public interface OnSearchActionListener {
        void onKeywordClicked(String value);
        void onHotWordClicked(String keyword);
        /**
         * position is a 1-based rank among tags counted by TagClickListener, not an adapter
         * position.
         */
        void onTagClicked(String keyword, int position);
        void onItemLongClicked(String item);
        void onTitleClick(String item);
        void onDurationUpdated(long time);
        void onVoiceSearch();
        void onClearHistory();
        void onMoreClicked();
    }
}
