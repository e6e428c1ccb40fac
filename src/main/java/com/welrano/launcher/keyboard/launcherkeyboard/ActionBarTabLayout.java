/*
 * Holds the tab strip as one horizontal LinearLayout inside a scroll view and remembers which tab
 * is selected. ActionBar writes selectedIndex as pages change, and addTab gives each new tab its
 * selection state when it is added. Touch events are only observed: a leftward drag is recorded
 * and logged once when the gesture ends, and every event is still passed to the scroll view.
 */
package com.welrano.launcher.keyboard.launcherkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;

public class ActionBarTabLayout extends HorizontalScrollView {

    /**
     * An index into tabContainer's children, or -1 when no tab is selected (the keyboard page).
     */
    int selectedIndex = -1;
    /**
     * A HorizontalScrollView takes a single direct child, so all tabs go into this container.
     */
    LinearLayout tabContainer;
    private int dragDistance;
    private boolean dragging;
    private int lastX;
    private int touchDownX;
    private int touchSlop;

    public ActionBarTabLayout(Context context) {
        this(context, null);
    }

    public ActionBarTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        addView(tabContainer, params);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    final void addTab(View tab) {
        if (tab instanceof SelectableTab) {
            // Before the add, the child count equals the new tab's index. Example: with 3 tabs
            // present and selectedIndex 3, the fourth tab added is drawn as selected.
            if (tabContainer.getChildCount() == selectedIndex) {
                ((SelectableTab) tab).select();
            } else {
                ((SelectableTab) tab).deselect();
            }
        }
        tabContainer.addView(tab);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                lastX = touchDownX;
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) ev.getX();
                int difference = x - lastX;
                // A drag counts as leftward once a single move step, or the running total of
                // movement, goes past the touch slop to the left. Moves to the right reduce the
                // running total.
                if (difference < 0 && Math.abs(difference) > touchSlop) {
                    dragging = true;
                }
                dragDistance += x - lastX;
                if (!dragging && dragDistance < 0 && Math.abs(dragDistance) > touchSlop) {
                    dragging = true;
                }
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The event is logged at most once per gesture, and the state is reset for the
                // next ACTION_DOWN.
                if (dragging) {
                    AnalyticsLogger.logEvent("Keyboard_Emoji_Tab_Slideleft");
                }
                dragging = false;
                dragDistance = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface SelectableTab {
        void select();

        void deselect();
    }

}
