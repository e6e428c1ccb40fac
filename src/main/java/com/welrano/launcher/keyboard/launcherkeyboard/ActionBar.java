/*
 * Shows a bar with a keyboard icon, two buttons and a scrolling strip of emoji tabs, and keeps
 * that strip in step with a ViewPager. setup builds one tab per emoji section plus a leading
 * recent tab, gives each tab a click handler bound to the pager, and registers the bar as the
 * pager's page listener. If the bar has no width yet, setup stores its arguments and runs again
 * after onSizeChanged. Tab index i matches pager page i + 1, because page 0 is the keyboard. The
 * "tab_clicked" preference links the two: setup shows a dot on the first section tab until
 * onTabClicked stores that flag.
 */
package com.welrano.launcher.keyboard.launcherkeyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.HomeClickListener;
import com.drarerix.emoticon.love.screen.LauncherPanel;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.Panel;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;
import com.drarerix.emoticon.love.screen.ResetPageClickListener;
import com.drarerix.emoticon.love.screen.ScrollToSelectedTask;
import com.drarerix.emoticon.love.screen.TabClickListener;

public class ActionBar extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int margin = DisplayUtils2.dpToPx(11);
    private static final int sideMargin = DisplayUtils2.dpToPx(11);
    private static final int tabSize = DisplayUtils2.dpToPx(23);

    /**
     * These widths are subtracted from the bar's width in setup, and what is left becomes the
     * tabs' side padding.
     */
    private static final int reservedWidth = DisplayUtils2.dpToPx(34);
    /**
     * Shared by every instance and created when the class loads. It holds only the "tab_clicked"
     * flag that setup reads and onTabClicked writes.
     */
    private static RemoteSettings prefs = RemoteSettings.create(MainApplication.getAppContext(), AppContext2.PREFS_NAME);
    private ImageView keyboardIcon;
    private View leftButton, homeButton;
    private ViewPager pager;
    private EmojiTabs emojiData;
    private Panel.OnPanelActionListener listener;
    private Paint linePaint = new Paint();
    /**
     * True only while a setup call is waiting for a width. Until then, pager, emojiData and
     * listener hold that call's arguments.
     */
    private boolean pendingSetup;
    public ActionBarTabLayout tabLayout;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(DisplayUtils2.dpToPx(1));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        keyboardIcon = (ImageView) findViewById(R.id.arj);
        homeButton = findViewById(R.id.ari);
        homeButton.setBackground(DrawableFactory.createDrawable(Color.WHITE, 0xffeff2f5, 0, true, true));
        leftButton = findViewById(R.id.arl);
        leftButton.setOnClickListener(new HomeClickListener(this));
        leftButton.setBackground(DrawableFactory.createDrawable(Color.WHITE, 0xffeff2f5, 0, true, true));
        tabLayout = (ActionBarTabLayout) findViewById(R.id.ark);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored and the bar is always exactly 38dp tall. The
        // vertical tab padding in setup is derived from this height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DisplayUtils2.dpToPx(38), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Finishes a setup that was deferred because the bar had no width yet, posted so that it
        // runs after this layout pass and the tabs it adds are measured by the next one. The
        // stored references are dropped afterwards so the view does not hold the pager and
        // listener any longer.
        post(() -> {
            if (pendingSetup && pager != null && emojiData != null && listener != null) {
                pendingSetup = false;
                setup(pager, emojiData, listener);
                pager = null;
                emojiData = null;
                listener = null;
            }
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The lines are drawn after the children so they sit on top of them: one along the top
        // edge and one along the bottom edge, each in its own colour, with a 1dp stroke.
        super.dispatchDraw(canvas);
        linePaint.setColor(0xffebebeb);
        canvas.drawLine(0, 0, getWidth(), 0, linePaint);
        linePaint.setColor(0xffe0e0e0);
        canvas.drawLine(0, getHeight(), getWidth(), getHeight(), linePaint);
    }



    public final void setup(ViewPager pager, EmojiTabs emojiData, Panel.OnPanelActionListener listener) {
        // A width of zero means the bar has not been laid out yet, so the tab padding cannot be
        // computed. The arguments are kept and setup runs again once onSizeChanged has posted it.
        if (getWidth() == 0) {
            pendingSetup = true;
            this.pager = pager;
            this.emojiData = emojiData;
            this.listener = listener;
        } else {
            // The fixed parts total 2*11 + 23 + 34 + 6*23 + 2*11 = 239dp. Whatever remains is
            // split into 12 paddings, two for each of six visible tabs. At density 3 the fixed
            // part is 717px, so a 1080px bar gives w = 363 and space = 30 after integer division.
            int w = getWidth() - sideMargin * 2 - tabSize - reservedWidth - tabSize * 6 - margin * 2;
            int space = w / 12;
            // Centres the 23dp icon vertically. At density 3, (114 - 69) / 2 = 22px above and
            // below.
            int h = (getHeight() - tabSize) / 2;

            // The extra tab is the recent tab at index 0. Section tab i shows section i - 1.
            int tabCount = emojiData.getSectionCount() + 1;
            // Clearing the strip first means a repeated setup replaces the tabs instead of
            // appending a second set.
            tabLayout.tabContainer.removeAllViews();
            for (int i = 0; i < tabCount; i++) {
                final EmojiTab tab = (EmojiTab) View.inflate(getContext(), R.layout.l1, null);
                tab.setBackground(DrawableFactory.createDrawable(Color.WHITE, 0xffeff2f5, 0, true, true));
                tab.setPadding(space, h, space, h);
                if (i == 0) {
                    tab.setIconName("emoji_ic_keyboard_recent");
                } else {
                    // Only the first section tab gets the dot, and only until onTabClicked has
                    // committed "tab_clicked".
                    if (i == 1 && !prefs.getBooleanOrFalse("tab_clicked")) {
                        tab.setDotVisible(true);
                    }
                    tab.setIconName(emojiData.getIconName(i - 1));
                }
                // Each handler captures its own tab index i and the same pager, listener and
                // section data.
                tab.setOnClickListener(new TabClickListener(pager, i, listener, tab, emojiData));

                tabLayout.addTab(tab);
            }

            post(new ScrollToSelectedTask(this));

            homeButton.setOnClickListener(new ResetPageClickListener(pager));
            // Removing before adding keeps the bar registered once, even if setup runs several
            // times on the same pager.
            pager.removeOnPageChangeListener(this);
            pager.addOnPageChangeListener(this);
        }
    }

    /**
     * The tab position is shifted by one to get the page, since page 0 is the keyboard: tab 0
     * opens page 1 (recent) and tab 3 opens page 4. Only section tabs log their section type, read
     * with position - 1. Every click hides the tab's dot and stores "tab_clicked".
     */
    public static final void onTabClicked(ViewPager pager, int position, Panel.OnPanelActionListener listener, EmojiTab tab, EmojiTabs emojiTabs) {
        pager.setCurrentItem(position + 1);
        listener.switchPanel(LauncherPanel.class);
        tab.setDotVisible(false);
        if (position > 0) {
            AnalyticsLogger.logEvent("Keyboard_Emoji_Tab_Clicked", true, new String[]{"Type", emojiTabs.getSection(position - 1).type});
        }
        prefs.putBooleanCommit("tab_clicked", true);
    }

    /**
     * Page 0 is the keyboard page.
     */
    public static final void resetPage(ViewPager pager) {
        pager.setCurrentItem(0);
    }

    @Override
    public final void onPageSelected(int position) {
        ActionBarTabLayout layout = tabLayout;
        // Converts the page number to a tab index. Page 0, the keyboard, gives -1, which means no
        // tab is selected.
        int index = position - 1;
        if (index != layout.selectedIndex) {
            if (layout.selectedIndex != -1) {
                View oldTab = layout.tabContainer.getChildAt(layout.selectedIndex);
                if (oldTab instanceof ActionBarTabLayout.SelectableTab) {
                    ((ActionBarTabLayout.SelectableTab) oldTab).deselect();
                }
            }
            // On the keyboard page, the previous tab is deselected, no tab is selected and the
            // strip does not scroll here; the block at the end scrolls it back to the start.
            if (index == -1) {
                layout.selectedIndex = index;
            } else {
                View newTab = layout.tabContainer.getChildAt(index);
                if (newTab instanceof ActionBarTabLayout.SelectableTab) {
                    ((ActionBarTabLayout.SelectableTab) newTab).select();
                }
                // This is read before selectedIndex is overwritten, so it tells whether the
                // selection moved right.
                boolean forward = index > layout.selectedIndex;
                layout.selectedIndex = index;
                // Scroll so that the selected tab and its neighbour in the direction of travel are visible
                int[] layoutLocation = new int[2];
                layout.getLocationInWindow(layoutLocation);
                View selectedTab = layout.tabContainer.getChildAt(layout.selectedIndex);
                int[] tabLocation = new int[2];
                selectedTab.getLocationInWindow(tabLocation);
                int scrollX;
                // scrollX is negative when the tab sticks out past the left edge, positive when it
                // sticks out past the right edge, and 0 when it is fully visible. Example: with
                // the strip at x=100, 600 wide, and the tab at x=650, 80 wide, the tab ends at 730
                // > 700, so scrollX = 30.
                if (tabLocation[0] < layoutLocation[0]) {
                    scrollX = tabLocation[0] - layoutLocation[0];
                } else {
                    scrollX = 0;
                }
                if (tabLocation[0] + selectedTab.getWidth() > layoutLocation[0] + layout.getWidth()) {
                    scrollX = tabLocation[0] + selectedTab.getWidth() - layoutLocation[0] - layout.getWidth();
                }
                // The first and last tabs are skipped, so the neighbour index always stays inside
                // the strip's children.
                if (layout.selectedIndex > 0 && layout.selectedIndex < layout.tabContainer.getChildCount() - 1) {
                    int neighbourIndex = forward ? layout.selectedIndex + 1 : layout.selectedIndex - 1;
                    View neighbourTab = layout.tabContainer.getChildAt(neighbourIndex);
                    int[] neighbourLocation = new int[2];
                    neighbourTab.getLocationInWindow(neighbourLocation);
                    if (neighbourLocation[0] < layoutLocation[0]) {
                        // Widens the scroll so the neighbour in the direction of travel is also
                        // shown. Continuing the example, a neighbour at 730 that is 80 wide ends
                        // at 810, so scrollX = max(30, 110) = 110.
                        scrollX = Math.min(scrollX, neighbourLocation[0] - layoutLocation[0]);
                    }
                    if (neighbourLocation[0] + neighbourTab.getWidth() > layoutLocation[0] + layout.getWidth()) {
                        int neighbourX = neighbourLocation[0];
                        scrollX = Math.max(scrollX, neighbourTab.getWidth() + neighbourX - layoutLocation[0] - layout.getWidth());
                    }
                }
                layout.smoothScrollBy(scrollX, 0);
            }
        }
        // Runs on every selection, even when the tab index did not change. The keyboard page
        // highlights the icon and scrolls the strip back to its start.
        if (position == 0) {
            keyboardIcon.setImageResource(R.drawable.ic_keyboard_selected);
            tabLayout.smoothScrollTo(0, 0);
        } else {
            keyboardIcon.setImageResource(R.drawable.ic_keyboard);
        }
    }

    /**
     * Required by OnPageChangeListener; only page selection matters to this bar.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }


}
