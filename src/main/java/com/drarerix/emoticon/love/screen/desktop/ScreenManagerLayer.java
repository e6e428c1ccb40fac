/*
 * Overlays one workspace page in screen-management mode with a home button and an action button,
 * choosing their visibility and images from the page's state. activate() refreshes that state
 * through updateState() and turns on clicks, while deactivate() hides both buttons and turns
 * clicks off. A home click makes this page the current screen through FeatureConfig and relayouts
 * the workspace. An action click either adds a screen on the placeholder page or removes this one.
 * The buttons are bound in onFinishInflate, so activate and deactivate must only run after
 * inflation.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;

public class ScreenManagerLayer extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private ImageView homeButton;
    private ImageView actionButton;
    /**
     * Set only by activate and deactivate; updateState does nothing while it is false.
     */
    private boolean active;
    /**
     * Refreshed only inside updateState while active, so it stays 0 until the first activate;
     * onClick and onLongClick compare it against the placeholder id.
     */
    private long screenId;
    /**
     * Holds one of the ScreenState constants, last chosen by updateState; onClick reads it to
     * decide whether to log the extra blank-screen event.
     */
    private int state;
    private Launcher launcher;

    /**
     * Plain int constants instead of an enum; values() hands out a fresh copy, so callers cannot
     * change the shared array.
     */
    public static final class ScreenState {
        public static final int STATE_FIRST = 1;
        public static final int STATE_SECOND = 2;
        public static final int STATE_NORMAL = 3;
        public static final int STATE_BLANK = 4;
        public static final int STATE_NEW = 5;
        private static final int[] ALL_STATES = {STATE_FIRST, STATE_SECOND, STATE_NORMAL, STATE_BLANK, STATE_NEW};

        public static int[] values() {
            return ALL_STATES.clone();
        }

        protected ScreenState() {
        }
    }

    public ScreenManagerLayer(Context paramContext) {
        this(paramContext, null);
    }

    public ScreenManagerLayer(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public ScreenManagerLayer(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        this.launcher = Launcher.getLauncher(paramContext);
    }

    /**
     * True when the globally stored current screen id equals this page's id as last read by
     * updateState.
     */
    private boolean isCurrentScreen() {
        return FeatureConfig.getCurrentScreenId() == this.screenId;
    }

    /**
     * Derives state from two questions, whether the page is empty and whether it is the current
     * screen, then maps that state to button visibility. Example: a non-empty current page gives
     * STATE_SECOND; with the blank-screen feature on it is folded to STATE_FIRST, so its home
     * button shows the same image as any non-current page.
     */
    final void updateState() {
        if (this.active) {
            // The cast assumes this layer sits directly inside a CellLayout; any other parent
            // throws ClassCastException.
            CellLayout localCellLayout = (CellLayout) getParent();
            this.screenId = this.launcher.workspace.getScreenIdForPage(localCellLayout);
            int i;
            // -401 is the placeholder page used to add a new screen
            if (this.screenId == -401L) {
                i = ScreenState.STATE_NEW;
                this.state = i;
            } else if (localCellLayout.isEmpty()) {
                if (!isCurrentScreen()) {
                    i = ScreenState.STATE_NORMAL;
                    this.state = i;
                } else {
                    i = ScreenState.STATE_BLANK;
                    this.state = i;
                }
            } else if (!isCurrentScreen()) {
                i = ScreenState.STATE_FIRST;
                this.state = i;
            } else {
                i = ScreenState.STATE_SECOND;
                this.state = i;
            }
            // With the blank-screen feature on, the current-screen variants collapse into the
            // ordinary ones, so BLANK and SECOND only survive when it is off.
            if (FeatureConfig.isBlankScreenEnabled()) {
                if (this.state == ScreenState.STATE_BLANK) {
                    this.state = ScreenState.STATE_NORMAL;
                }
                if (this.state == ScreenState.STATE_SECOND) {
                    this.state = ScreenState.STATE_FIRST;
                }
            }
            if (this.state == ScreenState.STATE_FIRST) {
                this.homeButton.setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.GONE);
                this.homeButton.setImageResource(R.drawable.akb);
            } else if (this.state == ScreenState.STATE_SECOND) {
                this.homeButton.setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.GONE);
                this.homeButton.setImageResource(R.drawable.akc);
            } else if (this.state == ScreenState.STATE_BLANK) {
                this.homeButton.setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.GONE);
                this.homeButton.setImageResource(R.drawable.akc);
            } else if (this.state == ScreenState.STATE_NORMAL) {
                this.homeButton.setVisibility(View.VISIBLE);
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setImageResource(R.drawable.rq);
                this.homeButton.setImageResource(R.drawable.akb);
            } else if (this.state == ScreenState.STATE_NEW) {
                this.homeButton.setVisibility(View.GONE);
                this.actionButton.setVisibility(View.VISIBLE);
                this.actionButton.setImageResource(R.drawable.rr);
            }
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        this.homeButton = ((ImageView) findViewById(R.id.b8t));
        this.homeButton.setOnClickListener(this);
        this.actionButton = ((ImageView) findViewById(R.id.b8u));
        this.actionButton.setOnClickListener(this);
        // The layer also listens to its own clicks and long clicks, but it stays non-clickable
        // until activate enables it.
        setOnClickListener(this);
        setOnLongClickListener(this);
        setLongClickable(false);
        setClickable(false);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Forwards this layer to the launcher's click handler, except on the placeholder page.
            case R.id.b8s:
                if (this.screenId == -401) {
                    return;
                }
                launcher.onClick(this);
                return;
            case R.id.b8t:
                // A home click on the page that is already current is ignored unless the
                // blank-screen feature is on, in which case it is processed and logged again.
                if (isCurrentScreen() && !FeatureConfig.isBlankScreenEnabled()) {
                    return;
                }
                FeatureConfig.setCurrentScreenId(this.screenId);
                Workspace workspace = launcher.workspace;
                workspace.clearDropState();
                workspace.updateLayout();
                String[] strArr = new String[2];
                strArr[0] = "type";
                StringBuilder sb = new StringBuilder();
                sb.append("Screen_");
                // Logs the page's 1-based position, so the first page is reported as Screen_1.
                sb.append(launcher.workspace.getScreenPageIndex(this.screenId) + 1);
                strArr[1] = sb.toString();
                AnalyticsLogger.logEvent("Menu_ScreenManager_Home_Clicked", strArr);
                // A blank current page gets one extra event; both outcomes end the click with
                // nothing further to do.
                if (this.state == ScreenState.STATE_BLANK) {
                    AnalyticsLogger.logEvent("Menu_ScreenManager_BlankScreen_Home_Clicked");
                    return;
                }
                break;
            case R.id.b8u:
                if (this.screenId == -401) {
                    AnalyticsLogger.logEvent("Menu_ScreenManager_NewScreen_Clicked");
                    launcher.workspace.addScreen();
                    return;
                }
                AnalyticsLogger.logEvent("Menu_ScreenManager_DeleteScreen_Clicked");
                launcher.workspace.removeScreen(this.screenId, true);
                return;
        }
    }

    public boolean onLongClick(View view) {
        ViewParent localViewParent = getParent();
        boolean bool = false;
        if ((localViewParent instanceof CellLayout) && this.screenId != -401L) {
            // A long press is forwarded only when this page is the one the workspace is showing,
            // and only then is the event consumed.
            boolean z = launcher.workspace.getCurrentPage() == launcher.workspace.findPageIndex(this.screenId, false);
            bool = false;
            if (z) {
                launcher.onLongClick((View) localViewParent);
                bool = true;
            }
        }
        return bool;
    }

    public final void activate() {
        this.active = true;
        // State is refreshed before clicks are enabled, so the first click already sees the
        // updated buttons and screenId.
        updateState();
        setClickable(true);
        setLongClickable(true);
    }

    public final void deactivate() {
        this.active = false;
        this.homeButton.setVisibility(GONE);
        this.actionButton.setVisibility(GONE);
        setClickable(false);
        setLongClickable(false);
    }
}
