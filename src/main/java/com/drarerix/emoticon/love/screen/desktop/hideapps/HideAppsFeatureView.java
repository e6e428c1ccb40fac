package com.drarerix.emoticon.love.screen.desktop.hideapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.HideAppsPrefs;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.Screen;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The hide-apps screen over the desktop: the grid of the hidden apps, which open from here, and
 * the picker (Add) in which apps are marked to hide; Done keeps the marked ones hidden, after the
 * confirmation that names them. The first time the screen opens, its intro plays over it.
 */
public class HideAppsFeatureView extends FrameLayout implements Screen, DragSource, View.OnClickListener {
    private final Launcher launcher;
    private final HideRecyclerView list;
    private final TextView emptyView;
    private final TextView addButton;
    private final View settingsButton;
    private final ButtonRippleView ripple;
    private final HideAppsGuideSuccessView successView;
    private final HideAppsGuideWelcomeView welcomeView;
    /** The components marked to hide while the picker is open. */
    public final Set<String> pendingApps = new LinkedHashSet<>();
    /** True while a touch on the grid is over an app. */
    public boolean touching;
    private boolean opened;
    private Animator animator;
    private AppEntry3 deletingItem;

    public HideAppsFeatureView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        LayoutInflater.from(launcher).inflate(R.layout.hide_apps_feature, this, true);
        list = (HideRecyclerView) findViewById(R.id.hide_apps_list);
        emptyView = (TextView) findViewById(R.id.hide_apps_empty);
        addButton = (TextView) findViewById(R.id.hide_apps_add);
        settingsButton = findViewById(R.id.hide_apps_settings);
        addButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        findViewById(R.id.hide_apps_close).setOnClickListener(this);
        LayoutInflater.from(launcher).inflate(R.layout.hide_apps_guide, this, true);
        ripple = (ButtonRippleView) findViewById(R.id.hide_apps_ripple);
        successView = (HideAppsGuideSuccessView) findViewById(R.id.hide_apps_success);
        welcomeView = (HideAppsGuideWelcomeView) findViewById(R.id.hide_apps_welcome);
        welcomeView.shuttersView.setOnAnimationEnd(welcomeView::hide);
    }

    @Override
    public void onClick(View v) {
        if (v == addButton) {
            if (HideAppsPrefs.enabled) {
                HideAppsPrefs.enabled = false;
                playRipple();
                // The confirmation saves the picked apps a second later; the refresh then takes it away.
                successView.setHideApps(getPendingItems());
                successView.show();
            } else {
                pendingApps.clear();
                pendingApps.addAll(HideAppsPrefs.getHiddenComponents());
                HideAppsPrefs.enabled = true;
                refresh();
            }
        } else if (v == settingsButton) {
            launcher.startActivity(new Intent(launcher, HideAppsSettingsActivity.class));
        } else {
            launcher.screenManager.popIfCurrent(true, this);
        }
    }

    private void playRipple() {
        Rect r = new Rect();
        addButton.getDrawingRect(r);
        offsetDescendantRectToMyCoords(addButton, r);
        ripple.centerX = r.centerX();
        ripple.centerY = r.centerY();
        ripple.interpolator = new DecelerateInterpolator();
        ripple.startTime = System.currentTimeMillis();
        ripple.setVisibility(VISIBLE);
        ripple.invalidate();
    }

    /** The apps marked to hide, as items with their titles and icons. */
    private List<ItemInfo> getPendingItems() {
        List<ItemInfo> items = new ArrayList<>();
        for (ItemInfo item : launcher.model.getAllItems()) {
            if (item.getComponentName() != null && pendingApps.contains(item.getComponentName().flattenToShortString())) {
                items.add(item);
            }
        }
        return items;
    }

    /** The intro: its text and shutters fade in, then the shutters close (WelcomeAnimationListener). */
    private void playIntro() {
        welcomeView.setVisibility(VISIBLE);
        welcomeView.animatorSet = new AnimatorSet();
        welcomeView.animatorSet.playTogether(ObjectAnimator.ofFloat(welcomeView.findViewById(R.id.apl), View.ALPHA, 0f, 1f),
                ObjectAnimator.ofFloat(welcomeView.shuttersView, View.ALPHA, 0f, 1f));
        welcomeView.animatorSet.setDuration(400);
        welcomeView.animatorSet.addListener(new WelcomeAnimationListener(welcomeView));
        welcomeView.animatorSet.start();
    }

    /** Marks the app to hide, or unmarks it. */
    public void togglePending(String component) {
        if (!pendingApps.remove(component)) {
            pendingApps.add(component);
        }
    }

    /** Lists the apps again: the hidden ones, or all of them while picking. */
    public void refresh() {
        list.loadApps();
        list.getAdapter().notifyDataSetChanged();
        boolean empty = !HideAppsPrefs.enabled && list.getNumApps() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        addButton.setText(HideAppsPrefs.enabled ? R.string.hide_apps_done : R.string.hide_apps_add);
        successView.setVisibility(GONE);
    }

    /** The settings (password, lock) can be opened from the list of hidden apps, not while picking. */
    public void setSettingsButtonEnable(boolean enable) {
        settingsButton.setEnabled(enable);
        settingsButton.setAlpha(enable ? 1f : 0.4f);
    }

    /** Sees each touch on the grid first: a lifted finger ends the grid's edge scrolling. */
    public void handleTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            list.stopScrolling();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /** The app being dropped on the delete target, until its removal is over. */
    public void setIsDeletingItemInfo(AppEntry3 item) {
        deletingItem = item;
    }

    /** The removal is over: the grid lists what is left. */
    public void clearDeletingItemInfo() {
        deletingItem = null;
        refresh();
    }

    /** Held over the desktop target: the screen steps aside so that the app can go onto a page. */
    public void handleHover() {
        launcher.screenManager.popIfCurrent(true, this);
    }

    /** Dropped on the desktop target: the app is hidden no more. */
    public void animateDrop(DragObject d) {
        if (d.dragInfo instanceof AppEntry3) {
            android.content.ComponentName cn = ((AppEntry3) d.dragInfo).getComponentName();
            if (cn != null) {
                Set<String> hidden = new LinkedHashSet<>(HideAppsPrefs.getHiddenComponents());
                hidden.remove(cn.flattenToShortString());
                HideAppsPrefs.save(hidden);
            }
        }
        refresh();
    }

    @Override
    public void onDropCompleted(View target, DragObject d, boolean success) {
        refresh();
    }

    @Override
    public String getDescription() {
        return "HideAppsFeatureView";
    }

    @Override
    public void configure(Map<String, Object> params) {
    }

    @Override
    public void prepare() {
        HideAppsPrefs.enabled = false;
        refresh();
    }

    @Override
    public void enter(boolean animation) {
        if (getParent() == null) {
            launcher.dragLayer.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        opened = true;
        PrefsManager prefs = PrefsManager.getInstance(AppContext2.context);
        if (!prefs.getBoolean("hide_apps_opened", false)) {
            prefs.putBoolean("hide_apps_opened", true);
            playIntro();
        }
        animate(true, animation);
    }

    @Override
    public void exit(boolean animation) {
        opened = false;
        HideAppsPrefs.enabled = false;
        launcher.workspaceAnimator.stopAnimations();
        animate(false, animation);
    }

    private void animate(final boolean show, boolean animation) {
        if (animator != null) {
            animator.cancel();
        }
        if (!animation) {
            setAlpha(1f);
            if (!show) {
                launcher.removeOverlay(this);
            }
            return;
        }
        setAlpha(show ? 0f : 1f);
        animator = android.animation.ObjectAnimator.ofFloat(this, View.ALPHA, show ? 1f : 0f).setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!show && !opened) {
                    launcher.removeOverlay(HideAppsFeatureView.this);
                    setAlpha(1f);
                }
            }
        });
        animator.start();
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public boolean canCover(Screen screen) {
        return screen == null;
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void reset() {
    }
}
