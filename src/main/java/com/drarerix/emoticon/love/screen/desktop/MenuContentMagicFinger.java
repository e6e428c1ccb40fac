/*
 * Shows a paged grid of tappable effect icons and lets the user pick the touch effect. buildPages
 * orders the effect names with "None" first and the currently active effect second, then puts them
 * in grids of ten. PageAdapter feeds those grids to the ViewPager and reverses their order for
 * right-to-left layouts. A page-change listener keeps the indicator, currentPage and
 * currentPageView in step. A click previews the effect, stores its name, posts a refresh event and
 * moves the selection mark. reset and onLayout use pendingLayout to put off the base reset until
 * the visible page has a size.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.BaseMenuContent;
import com.drarerix.emoticon.love.screen.BasePagerAdapter;
import com.drarerix.emoticon.love.screen.ButtonClickListener;
import com.drarerix.emoticon.love.screen.CoverageFactory;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EffectPlayer;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.IndicatorStyle;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.view.AdvancedPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MenuContentMagicFinger extends BaseMenuContent {
    /**
     * Master order of the selectable effects. Each name becomes an icon tag and the value stored
     * on click, and it needs a matching case in getEffectDrawable or its icon gets a null
     * drawable.
     */
    private static final String[] effectNames =
            {
                    "None",
                    "Heart",
                    "Coin",
                    "Emoji",
                    "2019",
                    "Ribbon",
                    "Fireworks",
                    "Feature",
                    "Candy",
                    "Dollar",
                    "Lips",
                    "Pig",
                    "Smileface",
                    "Unicorn",
                    "Watermelon",
                    "Mouth",
                    "Pineapple",
                    "Glasses",
                    "Shell",
                    "CoconutTree",
                    "Cactus",
                    "Lighting",
                    "HelloSummer",
                    "IceCream",

                    "Bubble",
                    "Light",
                    "StarMoon",
                    "Petal",
                    "Snow",
                    "Butterfly",

            } ;



    private ViewPager viewPager;
    private AdvancedPageIndicator pageIndicator;

    /**
     * Grids in logical (left-to-right) order, built by buildPages; the adapter maps pager
     * positions onto this list.
     */
    private List<ViewGroup> pages;
    private List<ImageView> icons = new ArrayList<>();
    private List<View> selectionMarks = new ArrayList<>();

    /**
     * Logical page index, which is not the raw pager position, so it stays the same in RTL mode.
     */
    private int currentPage = 0;
    private String selectedEffect = "None";
    public Launcher effectManager;

    public MenuContentMagicFinger(Context context) {
        this(context, null);
    }

    public MenuContentMagicFinger(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuContentMagicFinger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Used as the Context both for creating preview effects and for measuring the screen in
        // onClick.
        effectManager = Launcher.getLauncher(context) ;

        pageSwitcher = new PageSwitcher();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.azp).setOnClickListener(new ButtonClickListener(this));

        viewPager = (ViewPager) findViewById(R.id.azr);
        pageIndicator = (AdvancedPageIndicator) findViewById(R.id.azq);
        buildPages();
        // With the 30 built-in names the list holds 30 entries (three pages) when the active
        // effect is one of them, or 31 entries (four pages) otherwise, so the indicator normally
        // shows.
        if (pages.size() > 1) {
            pageIndicator.setVisibility(VISIBLE);
        } else {
            pageIndicator.setVisibility(GONE);
        }
        viewPager.setAdapter(new PageAdapter());
        currentPage = 0;
        // In RTL the adapter reverses pages, so the last pager item is logical page 0; false jumps
        // there without animating.
        viewPager.setCurrentItem(DisplayUtils2.isRtl() ? pages.size() - 1 : 0, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pages are laid out in reverse order for right-to-left layouts
                if (DisplayUtils2.isRtl()) {
                    // Turns the pager's position into logical progress. Example with 3 pages:
                    // pager position 1 at offset 0.3 becomes logical 3-2-1 = 0 at offset 0.7,
                    // because pager item 2 holds logical page 0.
                    position = pages.size() - 2 - position;
                    positionOffset = 1f - positionOffset;
                }
                pageIndicator.setProgress(position, positionOffset);
            }

            @Override
            public final void onPageSelected(int position) {
                // Example with 3 pages in RTL: pager position 0 maps to logical page 2.
                int newPage = (DisplayUtils2.isRtl() ? (pages.size() - 1 - position) : position);
                pageIndicator.setIndex(newPage);
                // Going to a lower logical page counts as forward and a higher one as backward;
                // selecting the same page notifies neither.
                if (currentPage > newPage) {
                    pageSwitcher.onForward();
                } else if (currentPage < newPage) {
                    pageSwitcher.onBackward();
                }
                currentPage = newPage;
                // Called with the page being left, before currentPageView moves to the newly
                // selected grid.
                setViewsVisible(currentPageView);
                currentPageView = pages.get(newPage);
                // Logs the raw pager position plus one, so in RTL the reported number counts from
                // the opposite end.
                AnalyticsLogger.logEvent("Menu_MagicFinger_Slided", "type", String.valueOf(position + 1));
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        });
        // Matches the initial pager item chosen above, which is always logical page 0.
        currentPageView = pages.get(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A reset that found the page unmeasured sets pendingLayout; the next layout records the
        // width and tries reset again.
        if (pendingLayout) {
            layoutWidth = getWidth();
            reset();
        }
    }

    @Override
    public final void reset() {
        // ignoreEvents brackets the jump, so a page-change callback fired by this reset cannot
        // clear the switcher's pending forward or backward flags.
        pageSwitcher.ignoreEvents = true;
        viewPager.setCurrentItem(DisplayUtils2.isRtl() ? pages.size() - 1 : 0);
        pageSwitcher.ignoreEvents = false;
        selectionPending = false;
        // A page with zero width and height has not been laid out yet, so the base reset is
        // deferred to onLayout.
        if (currentPageView.getWidth() == 0 && currentPageView.getHeight() == 0) {
            pendingLayout = true;
        } else {
            pendingLayout = false;
            super.reset();
        }
    }

    @Override
    public final void refresh() {
        // getItemPosition returns POSITION_NONE, so this notify makes the pager drop and re-create
        // every page from the new list.
        buildPages();
        viewPager.getAdapter().notifyDataSetChanged();
        // Clamps in case the rebuilt list is shorter; for example, currentPage 3 with 3 pages
        // picks index 2. currentPage itself is left as it is.
        currentPageView = pages.get(Math.min(currentPage, pages.size() - 1));
        updateSelection();
    }

    @Override
    public final void onIdle() {
        if (!selectionPending) {
        }
    }

    @Override
    public void onClick(View view) {
        // Marks that a choice was made; reset clears this flag.
        selectionPending = true;
        // The tag is the effect name that buildPages set on the icon.
        selectedEffect = String.valueOf(view.getTag());
         AnalyticsLogger.logEvent("MagicFinger_Select", "type", selectedEffect);
         Launcher manager = effectManager;
         EffectPlayer effect = CoverageFactory.create(manager, selectedEffect);
         if (effect != null) {
             // Plays a preview at the horizontal center, two fifths of the way down. On a
             // 1080x1920 screen that is (540, 768), using integer division.
             effect.emit(DisplayUtils2.getScreenWidth(manager) / 2,
                     DisplayUtils2.getScreenHeight(manager) * 2 / 5,
                     8);
         }

        String effectFilter = selectedEffect;
        // Stores the name under "magic_finger.effect" and then broadcasts "magic_finger.refresh"
        // so listeners reload it.
        PrefsManager.getInstance(AppContext2.context).putString("magic_finger.effect", effectFilter);
        EventBus.post("magic_finger.refresh");
        // The marks follow CoverageFactory.getCurrentEffect rather than selectedEffect, so they
        // show whatever the factory reports after the store.
        updateSelection();
    }

     private void buildPages() {
        pages = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The active effect is placed right after "None" so it always lands on the first page.
        final String selectedEffect = CoverageFactory.getCurrentEffect();
        ArrayList<String> effects = new ArrayList<>(effectNames.length);
        effects.add("None");
        if (!TextUtils.equals(selectedEffect, "None")) {
            effects.add(selectedEffect);
        }
        for (String s : effectNames) {
            // Skips names already added. For example, with "Heart" active the list becomes None,
            // Heart, Coin, Emoji..., and neither "None" nor "Heart" is repeated.
            if (!effects.contains(s)) {
                effects.add(s);
            }
        }
        GridLayout grid = null;
        int pageIndex = 0;
        int page = 0;
        for (String effect : effects) {
            // pageIndex counts tiles within the current grid; it is zero at the start and after
            // every tenth tile, which opens a new 5x2 grid.
            if (pageIndex == 0) {
                grid = new GridLayout(getContext());
                grid.setOrientation(GridLayout.HORIZONTAL);
                grid.setColumnCount(5);
                grid.setRowCount(2);
                grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                pages.add(grid);

                int paddingHorizontal = getResources().getDimensionPixelOffset(R.dimen.c2);
                grid.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
            }

            View gridItem = inflater.inflate(R.layout.ng, null);
            ImageView img = (ImageView) gridItem.findViewById(R.id.azs);
            img.setTag(effect);
            img.setImageDrawable(getEffectDrawable(getContext(), effect));
            img.setOnClickListener(this);
            icons.add(img);

            View mark = gridItem.findViewById(R.id.azt);
            mark.setTag(effect);
            selectionMarks.add(mark);

            GridLayout.LayoutParams layoutParams;
            layoutParams = new GridLayout.LayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Fills row by row. Tile 6 on a page (zero-based) goes to column 1, row 1.
            layoutParams.columnSpec = GridLayout.spec(pageIndex % 5);
            layoutParams.rowSpec = GridLayout.spec(pageIndex / 5);
            gridItem.setLayoutParams(layoutParams);
            grid.addView(gridItem);

            // Tiles off the current page are set to full opacity and no vertical offset; tiles on
            // currentPage keep the values their inflated layout gives them.
            if (page != currentPage) {
                gridItem.setAlpha(1.0f);
                gridItem.setTranslationY(0);
            }

            pageIndex++;
            // Wraps after ten tiles (5 columns x 2 rows) and advances the page counter.
            if (pageIndex == 10) {
                pageIndex = 0;
                page++;
            }
        }

        int pageCount = pages.size();
        List<IndicatorStyle.PageItem> pageItems = new ArrayList<>();
        // One circle indicator per page, rebuilt on each buildPages so it matches the page count.
        for (int i = 0; i < pageCount; i++) {
            pageItems.add(IndicatorStyle.PageItem.CIRCLE);
        }
        pageIndicator.setIndicators(pageItems);
    }

    private void updateSelection() {
        final String effect = CoverageFactory.getCurrentEffect();
        for (int i = 0; i < selectionMarks.size(); i++) {
            View mark = selectionMarks.get(i);
            // A mark is shown only when its tag equals the factory's current effect, and all other
            // marks become INVISIBLE so they keep their layout space.
            if (TextUtils.equals(effect, (String) mark.getTag())) {
                mark.setVisibility(VISIBLE);
            } else {
                mark.setVisibility(INVISIBLE);
            }
        }
    }

    private static Drawable getEffectDrawable(Context context, String effect) {
        // Stays 0 for any name without a case, which makes the method return null.
        int resId = 0;
        switch (effect) {
            case "None":
                resId = R.drawable.afm;
                break;
            case "Heart":
                resId = R.drawable.af0;
                break;
            case "Coin":
                resId = R.drawable.aed;
                break;
            case "Emoji":
                resId = R.drawable.aem;
                break;
            case "2019":
                resId = R.drawable.agg;
                break;
            case "Ribbon":
                resId = R.drawable.afw;
                break;
            case "Fireworks":
                resId = R.drawable.aet;
                break;
            case "Feature":
                resId = R.drawable.aeo;
                break;
            case "Candy":
                resId = R.drawable.ae7;
                break;
            case "Dollar":
                resId = R.drawable.aeg;
                break;
            case "Lips":
                resId = R.drawable.aff;
                break;
            case "Pig":
                resId = R.drawable.afr;
                break;
            case "Smileface":
                resId = R.drawable.ag7;
                break;
            case "Unicorn":
                resId = R.drawable.agl;
                break;
            case "Watermelon":
                resId = R.drawable.agn;
                break;
            case "Mouth":
                resId = R.drawable.afk;
                break;
            case "Pineapple":
                resId = R.drawable.afu;
                break;
            case "Glasses":
                resId = R.drawable.aey;
                break;
            case "Shell":
                resId = R.drawable.ag5;
                break;
            case "CoconutTree":
                resId = R.drawable.aeb;
                break;
            case "Cactus":
                resId = R.drawable.ae5;
                break;
            case "Lighting":
                resId = R.drawable.afd;
                break;
            case "HelloSummer":
                resId = R.drawable.af4;
                break;
            case "IceCream":
            resId = R.drawable.af6;
            break;
            case "Bubble":
                resId = R.drawable.adw;
                break;
            case "Light":
                resId = R.drawable.af9;
                break;
            case "StarMoon":
                resId = R.drawable.agc;
                break;
            case "Petal":
                resId = R.drawable.afn;
                break;
            case "Snow":
                resId = R.drawable.ag9;
                break;
            case "Butterfly":
                resId = R.drawable.ae0;
                break;
        }
        if (resId > 0) {
            return context.getResources().getDrawable(resId);
        }
        return null;
    }

    @Override
    public final void onAnimate(ValueAnimator animator, View v, int index, boolean isForward) {
        super.onAnimate(animator, v, index, isForward);

    }

    /**
     * Clears the inherited forward or backward pending flag when a page change in that direction
     * arrives, unless reset has set ignoreEvents.
     */
    static final class PageSwitcher extends PageSwitchListener {
        @Override
        public final void onForward() {
            if (!ignoreEvents && forwardPending) {
                forwardPending = false;
            }
        }

        @Override
        public final void onBackward() {
            if (!ignoreEvents && backwardPending) {
                backwardPending = false;
            }
        }
    }

    final class PageAdapter extends BasePagerAdapter {
        @Override
        public final int getCount() {
            return pages.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Out-of-range positions add nothing and return null.
            if (position >= 0 && position < pages.size()) {

                // Same RTL mirror as onPageSelected. With 3 pages, pager position 0 shows logical
                // page 2.
                int pos = DisplayUtils2.isRtl() ? (pages.size() - 1 - position) : position;

                ViewGroup view = pages.get(pos);
                container.addView(view);
                return view;
            }
            return null;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            if (position >= 0 && position < pages.size()) {
                // Removes the view returned by instantiateItem for this position.
                container.removeView((View) object);
            }
        }

        @Override
        public final int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and re-create every page
            // after a data change, which is needed because refresh rebuilds the page list.
            return POSITION_NONE;
        }
    }

}
