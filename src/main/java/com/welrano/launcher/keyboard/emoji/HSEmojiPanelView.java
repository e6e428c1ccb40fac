/*
 * Emoji panel for the keyboard, made of a tab strip of categories, a horizontally scrolling grid
 * of all emojis, and a popup listing an emoji's variants. EmojiManager owns the emoji list, the
 * category ranges, the current category and the recent list. Tapping a tab scrolls the grid to
 * that category's range, and scrolling the grid moves the selected tab to match. Taps and variant
 * picks record the emoji as used and commit its text through InputMethodHelper. onFinishInflate
 * must run first, because it builds the adapters and finds the grid that the other methods use.
 */
package com.welrano.launcher.keyboard.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.InputMethodHelper;
import com.drarerix.emoticon.love.screen.DisplayUtils;
import com.drarerix.emoticon.love.screen.ScreenUtils;
import com.drarerix.emoticon.love.screen.ThemeManager;
import com.drarerix.emoticon.love.screen.EmojiItem;
import com.drarerix.emoticon.love.screen.EmojiManager;
import com.drarerix.emoticon.love.screen.EmojiSubAdapter;
import com.drarerix.emoticon.love.screen.TabAdapter;
import com.drarerix.emoticon.love.screen.EmoticonTabAdapter;
import com.drarerix.emoticon.love.screen.EmojiAdapter;
import com.drarerix.emoticon.love.screen.MainThreadHandler;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.EmojiItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class HSEmojiPanelView extends FrameLayout implements EmojiSubAdapter.OnSubItemClickListener, TabAdapter.OnTabSelectedListener, EmojiAdapter.OnItemClickListener,
        EmojiAdapter.OnItemLongClickListener {
    private RecyclerView categoryRecyclerView;
    public EmoticonTabAdapter categoryAdapter;
    private RecyclerView emojiRecyclerView;
    public EmojiAdapter emojiAdapter;
    /**
     * Adapter for the variant popup, replaced on each long press.
     */
    EmojiSubAdapter popupAdapter;
    /**
     * Inflated from a ViewStub on the first long press; hidePopup does nothing while it is null.
     */
    View popupView;
    public final EmojiManager emojiManager;

    public HSEmojiPanelView(Context context) {
        this(context, null);
    }

    public HSEmojiPanelView(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public HSEmojiPanelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Resources res = context.getResources();

        // The manager receives this view and the default shared preferences, and it exists before
        // inflation finishes so that onFinishInflate can read its emojis.
        emojiManager = new EmojiManager(PreferenceManager.getDefaultSharedPreferences(context), res, this);
        setBackgroundColor(ThemeManager.getCurrentTheme().getBackgroundColor());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The incoming measure specs are ignored. The height is the keyboard height plus one
        // dimension resource minus another, for example 600 + 30 - 90 = 540 px, and the width is
        // always the full display width.
        int viewHeight =
                ScreenUtils.getKeyboardHeight(getContext().getResources()) + getContext().getResources().getDimensionPixelSize
                        (R.dimen.z) -
                        getContext().getResources().getDimensionPixelSize(R.dimen.lr);
        int viewWidth = MainApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The tab strip is built only once, while the emoji grid below is rebuilt on every call.
        if (categoryAdapter == null) {
            List<String> tabCategories = new ArrayList<>();
            tabCategories.addAll(EmojiManager.getCategories());
            categoryAdapter = new EmoticonTabAdapter(tabCategories, this);

            categoryRecyclerView = (RecyclerView) findViewById(R.id.arr);
            // A single horizontal span lays the tabs out in one scrolling row.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            categoryRecyclerView.setLayoutManager(layoutManager);
            categoryRecyclerView.setAdapter(categoryAdapter);
        }

        Resources res = getResources();
        // This height, the keyboard height minus a dimension, is divided by the span count below;
        // for example, 500 px over 5 spans gives 100.
        int keyboardHeight =  ScreenUtils.getKeyboardHeight(res) - res.getDimensionPixelSize(R.dimen.lr);
        int availableHeight = ScreenUtils.getAvailableHeight(res);
        int rows = res.getInteger(R.integer.g);
        int columns = res.getInteger(R.integer.i);
        int emojiCellWidth = keyboardHeight / columns;
        float rowFactor = 0.5f;
        // Dividing by the row count plus half a row makes each cell smaller than an even split:
        // 800 px over 4.5 gives 177 after truncation.
        int emojiCellHeight = (int) (availableHeight/(rows+rowFactor));

        emojiRecyclerView = (RecyclerView) findViewById(R.id.ars);
        emojiAdapter = new EmojiAdapter(emojiCellWidth, emojiCellHeight, this);
        emojiAdapter.longClickListener = this;
        emojiAdapter.setItems(emojiManager.getCurrentEmojis());
        emojiAdapter.setHasStableIds(true);
        // With HORIZONTAL orientation, the span count sets how many cells stack vertically, and
        // the list scrolls sideways.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.HORIZONTAL);
        emojiRecyclerView.setLayoutManager(layoutManager);
        emojiRecyclerView.setAdapter(emojiAdapter);
        ScrollListener listener = new ScrollListener();
        emojiRecyclerView.addOnScrollListener(listener);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emojiRecyclerView.getLayoutParams();
        // The height is written into the existing params object, and the cast requires the grid's
        // parent to be a LinearLayout.
        params.height = keyboardHeight ;

        RecyclerView.ItemAnimator itemAnimator = emojiRecyclerView.getItemAnimator();
        // Change animations are turned off only when the grid uses an EmojiItemAnimator; any other
        // animator is left as it is.
        if (itemAnimator instanceof EmojiItemAnimator) {
            ((EmojiItemAnimator) itemAnimator).supportsChangeAnimations = false;
        }
    }

    @Override
    public final void onTabSelected(String s) {
        // Any open popup is closed first, so it never stays over a grid that is about to move.
        hidePopup();

        emojiManager.setCurrentCategory(s);

        // Recents are reloaded and the grid jumps to position 0 only when the manager reports
        // recents; otherwise even the recent tab scrolls by its stored range.
        if ("emoji_recent".equals(s) && emojiManager.hasRecent) {
            emojiManager.refreshRecent();
            emojiAdapter.setItems(emojiManager.getCurrentEmojis());
            scrollToPosition(0, 0);
        } else {
            Pair<Integer, Integer> range = emojiManager.getCategoryRange(s);
            // The pair's first value is used as the adapter position, and its second is passed as
            // the scroll offset.
            scrollToPosition(range.first, range.second);
        }
    }

    @Override
    public final void onItemClick(EmojiItem emojiItem) {
        // Usage is recorded before the text is committed, but the grid is not refreshed here;
        // recents change on screen only when a tab or scroll reloads them.
        emojiManager.recordEmojiUsed(emojiItem);

        InputMethodHelper.commitText(emojiItem.getContent());
        AnalyticsLogger.logEvent("Keyboard_Emoticon_Used",true);
       }

    @Override
    public final void onEmojiLongClick(EmojiItem clickedEmoji) {
        // For a variant that has a parent, the variant's position among the parent's variants is
        // stored in parent.index, which is -1 if it is not among them.
        EmojiItem parent = clickedEmoji.parent;
        if (parent != null) {
            parent.index = parent.variants.indexOf(clickedEmoji);
        }
        // Only the parent's cell is redrawn, and only when the parent appears in the grid's
        // current items.
        if (emojiAdapter.items != null) {
            int parentIndex = emojiAdapter.items.indexOf(clickedEmoji.parent);
            if (parentIndex != -1) {
                emojiAdapter.notifyItemChanged(parentIndex);
            }
        }
        emojiRecyclerView.invalidate();
        // The popup closes after 100 ms rather than at once, and the variant is then recorded and
        // committed like a normal tap.
        MainThreadHandler.getInstance().handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                hidePopup();
            }
        }, 100);

        emojiManager.recordEmojiUsed(clickedEmoji);
        InputMethodHelper.commitText(clickedEmoji.getContent());
    }

    @Override
    public final void onItemLongClick(EmojiItem emojiItem, View anchor, int touchHeight) {
        // A ViewStub replaces itself when made visible, so this lookup finds it only on the first
        // long press; later presses go straight to the popup that is already inflated.
        ViewStub vs = (ViewStub) findViewById(R.id.art);
        if (vs != null) {
            vs.setVisibility(View.VISIBLE);
        }

        popupView = findViewById(R.id.as8);
        Resources res = getResources();
        // Uses the same cell-height formula as onFinishInflate, applied to the available height.
        int keyboardHeight = ScreenUtils.getAvailableHeight(res);
        float rowFactor = 0.5f;
        int emojiCellHeight = (int) (keyboardHeight / (res.getInteger(R.integer.g) + rowFactor));
        RecyclerView subItemsRecyclerView = (RecyclerView) popupView.findViewById(R.id.as9);
        // A down event that reaches the popup view itself is consumed and closes the popup after
        // 100 ms; every other action returns false.
        popupView.setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MainThreadHandler.getInstance().handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            hidePopup();
                        }
                    }, 100);
                    return true;
                }
                return false;
            }
        });

        int cellMargin=DisplayUtils.dpToPx(MainApplication.getAppContext(),5);
        // The first size passed is the pressed cell's measured height plus 5 dp.
        popupAdapter = new EmojiSubAdapter(anchor.getMeasuredHeight()+cellMargin, emojiCellHeight, this);
        popupAdapter.setHasStableIds(true);
        subItemsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        subItemsRecyclerView.setAdapter(popupAdapter);

        int[] relativeLeftTop = new int[2];
        int[] relativeLocation = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        popupView.getLocationOnScreen(relativeLocation);
        // Subtracting the two screen positions gives the anchor's position inside the popup's own
        // coordinates.
        relativeLeftTop[0] = anchorLocation[0] - relativeLocation[0];
        relativeLeftTop[1] = anchorLocation[1] - relativeLocation[1];
        relativeLeftTop[1] = relativeLeftTop[1] - DisplayUtils.dpToPx(MainApplication.getAppContext(),15);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) subItemsRecyclerView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // For example, with the anchor 300 px below the popup top, 15 dp equal to 30 px at density
        // 2, touchHeight 120 and an anchor height of 100, the top margin is 300 - 30 - 20 = 250.
        layoutParams.topMargin = relativeLeftTop[1] - (touchHeight - anchor.getMeasuredHeight());
        subItemsRecyclerView.setLayoutParams(layoutParams);

        // The popup shows the item's own variant list, not a copy of it.
        popupAdapter.items = emojiItem.variants;
        popupAdapter.notifyDataSetChanged();

        // Show animation
        Animation scaleAnim = new ScaleAnimation(0.5f, 1, 1.0f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        // The popup grows sideways from half width and fades in from half opacity over 50 ms,
        // pivoting on its bottom centre.
        AnimationSet anim = new AnimationSet(false);
        scaleAnim.setDuration(50);
        scaleAnim.setFillAfter(true);
        anim.setDuration(50);
        anim.addAnimation(scaleAnim);
        Animation alphaAnim = new AlphaAnimation(0.5f, 1.0f);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(50);
        anim.addAnimation(alphaAnim);

        popupView.setVisibility(View.VISIBLE);
        popupView.setAnimation(anim);
    }

    final class ScrollListener extends RecyclerView.OnScrollListener {
        private ScrollListener() {
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int x, int y) {
            super.onScrolled(recyclerView, x, y);
            // Only horizontal movement counts; a scroll callback with x of 0 leaves the popup and
            // the tab alone.
            if (x != 0) {
                hidePopup();

                StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) emojiRecyclerView.getLayoutManager();
                int columns = getResources().getInteger(R.integer.i);
                int[] firstPositions = new int[columns];
                // Each span reports its own first visible position, and only the first span's
                // value is used.
                layoutManager.findFirstVisibleItemPositions(firstPositions);
                String currentCategory = emojiManager.getCategoryAt(firstPositions[0]);
                // A placeholder in the first cell defers to the item one span count later: with 4
                // spans, a placeholder at position 12 lets position 16 decide the category.
                if (emojiManager.getCurrentEmojis().get(firstPositions[0]).placeholder) {
                    columns = getResources().getInteger(R.integer.i);
                    currentCategory = emojiManager.getCategoryAt(firstPositions[0] + columns);
                }
                // The manager and the tab strip are updated only on an actual category change, so
                // scrolling within one category does no extra work.
                if (!currentCategory.equals(emojiManager.currentCategory)) {
                    emojiManager.setCurrentCategory(currentCategory);
                    categoryAdapter.setSelectedTab(currentCategory);
                    if ("emoji_recent".equals(currentCategory)) {
                        // Reaching the recent range reloads the recents and resets the adapter
                        // items.
                        emojiManager.refreshRecent();
                        emojiAdapter.setItems(emojiManager.getCurrentEmojis());
                    }
                }
            }
        }

        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
            super.onScrollStateChanged(recyclerView, state);
            // Once idle at the far start, recents are reloaded and the
            // grid returns to the current category's range.
            if (state == RecyclerView.SCROLL_STATE_IDLE && !emojiRecyclerView.canScrollHorizontally(-1)) {
                // Skipped when the recent tab is already current or when there are no recents to
                // reload.
                if (!"emoji_recent".equals(emojiManager.currentCategory) && !emojiManager.recentEmojis.isEmpty()) {
                    emojiManager.refreshRecent();
                    emojiAdapter.setItems(emojiManager.getCurrentEmojis());
                    Pair<Integer, Integer> range = emojiManager.getCategoryRange(emojiManager.currentCategory);
                    scrollToPosition(range.first , range.second );
                }
            }
        }
    }

    /**
     * Passing false leaves the layer type unchanged; this method never switches hardware layers
     * off.
     */
    public void setHardwareAcceleratedDrawingEnabled(boolean enabled) {
        if (enabled) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    private void scrollToPosition(int position, int offset) {
        // Does nothing until onFinishInflate has found the grid.
        if (emojiRecyclerView != null) {
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) emojiRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(position, offset);
        }
    }

    public final void hidePopup() {
        // Calls while the popup is hidden or not yet inflated do nothing. A call during the hide
        // animation starts that animation again, because the view stays visible until it ends.
        if (popupView != null && popupView.getVisibility() == View.VISIBLE) {
            Animation animation = createHideAnimation();
            Animation.AnimationListener listener = new Animation.AnimationListener() {
                @Override
                public final void onAnimationRepeat(Animation animation) {
                }

                @Override
                public final void onAnimationStart(Animation animation) {
                }

                @Override
                public final void onAnimationEnd(Animation animation) {
                    // The view is set to GONE only after the shrink ends, so it stays visible
                    // while the animation runs.
                    popupView.setVisibility(View.GONE);
                }
            };
            animation.setAnimationListener(listener);
            popupView.startAnimation(animation);
        }
    }

    private static Animation createHideAnimation() {
        // Mirrors the show animation: the popup shrinks sideways to half width and fades to half
        // opacity over 50 ms, and fill-after holds that state until the view goes GONE.
        Animation scaleAnim = new ScaleAnimation(1.0f, 0.5f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        AnimationSet anim = new AnimationSet(false);
        scaleAnim.setDuration(50);
        scaleAnim.setFillAfter(true);
        anim.setDuration(50);
        anim.addAnimation(scaleAnim);
        Animation alphaAnim = new AlphaAnimation(1.0f, 0.5f);
        alphaAnim.setFillAfter(true);
        alphaAnim.setDuration(50);
        anim.addAnimation(alphaAnim);
        return anim;
    }
}
