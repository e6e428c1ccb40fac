/*
 * Coordinates page transition effects on the launcher workspace and plays a preview scroll that
 * moves one page over and back. toggleScroll hides the pages flanking the two involved pages and
 * snaps to the neighbour. Through PageScrollStartTask and PageScrollEndTask it then snaps back to
 * the start page, restores transforms and alpha, and clears transitioning. Calling toggleScroll
 * mid-preview cancels it and restarts it on the next handler turn. shouldAnimate lets scrolling
 * animate during a preview even in states that normally block it.
 */
package com.drarerix.emoticon.love.screen;

import android.os.Handler;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.Workspace;

public final class WorkspacePageController {

    public Launcher launcher;
    public Workspace workspace;

    /**
     * Must be non-null whenever resetPageState runs with stopped false and animation allowed,
     * because animatePageIn reads its affected pages.
     */
    public PageEffect pendingEffect;
    public PageEffect activeEffect;

    public PageEffect defaultEffect;
    public PageEffect alternateEffect;

    public boolean active;

    /**
     * The page the preview starts from and returns to; setPageAlpha and animatePageIn count
     * neighbours from it.
     */
    private int pendingPage;

    /**
     * Package-private so PageScrollEndTask can clear it.
     */
    boolean transitioning = false;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * this controller.
     */
    Handler handler = new Handler();

    public WorkspacePageController(Launcher launcher, Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;

        defaultEffect = new DefaultPageEffect(this.launcher);
        alternateEffect = new AlternatePageEffect(this.launcher);
    }

    /**
     * Keeps the current effect and returns false when the new one has the same toString as the
     * pending one; otherwise it stores the new effect and returns true. Because equality is by
     * string, two distinct objects with the same text count as unchanged.
     */
    public final boolean updateEffect(PageEffect effect) {
        boolean equal = pendingEffect != null && pendingEffect.toString().equals(effect.toString());

        boolean same = true;

        if (equal) {
            same = false;
        } else {
            pendingEffect = effect;
        }

        return same;
    }

    public final boolean shouldAnimate(boolean scroll) {
        if (launcher.isDestroyed()) {
            return false;
        }

        Workspace.State state = workspace.getState();

        boolean springState = state == Workspace.State.SPRING_LOADED;
        boolean normalHiddenState = state == Workspace.State.NORMAL_HIDDEN;
        boolean drug = launcher.dragController.isDragging();

        // For example, while dragging, a scroll call returns true only if a preview is running,
        // and a non-scroll call returns false.
        boolean animate = !(springState || normalHiddenState || drug) || (scroll && transitioning);

        return animate;
    }

    public final void setActiveEffect(PageEffect effect) {
        // The old effect is deactivated before the new one is activated, both with the current
        // page. Setting the same instance again does nothing, and null clears the effect.
        if (activeEffect != effect) {
            if (activeEffect != null) {
                activeEffect.onDeactivate(workspace.getCurrentPage());
            }

            if (effect != null) {
                effect.onActivate(workspace.getCurrentPage());
            }

            activeEffect = effect;
        }
    }

    public final void toggleScroll() {
        Workspace w = workspace;

        // Cancelling drops the pending scroll callback and every queued handler message, including
        // a queued return snap. It resets transforms without a fade-in, returns to the start page,
        // and then posts a fresh preview.
        if (transitioning) {
            w.scrollCallback = null;
            handler.removeCallbacksAndMessages(null);
            resetPageState(true);
            w.setCurrentPage(pendingPage);
            transitioning = false;
            handler.post(this::toggleScroll);
        } else {
            int childCount = w.getChildCount();

            // A single page has no neighbour to preview.
            if (childCount == 1) {
                return;
            }

            int direction;

            pendingPage = w.getCurrentPage();

            // With 3 pages on page 2 the preview goes to page 1 and back; on page 0 or 1 it goes
            // forward.
            if (pendingPage < childCount - 1) {
                direction = 1;// Scroll to the next page
            } else {
                direction = -1;// Scroll to the previous page
            }

            transitioning = true;

            // Flanking pages are hidden before the snap, so only the start and target pages show
            // during the move.
            setPageAlpha(true, direction);
            w.snapToPage(pendingPage + direction, new PageScrollStartTask(this, w, direction));
        }
    }

    final void scrollToPage(Workspace w, int direction) {
        w.snapToPage(pendingPage, new PageScrollEndTask(this, direction));
    }

    final void setPageAlpha(boolean out, int direction) {
        Workspace w = workspace;

        int childCount = w.getChildCount();

        // With pendingPage 1 and direction 1 this hides pages 0 and 3, the pages beside start page
        // 1 and target page 2; out-of-range indices are skipped.
        int previousPage = pendingPage - direction;

        int nextPage = pendingPage + 2 * direction;

        if (previousPage >= 0 && previousPage < childCount) {
            View prev = w.getChildAt(previousPage);
            prev.setAlpha(out ? 0 : 1);
        }

        if (nextPage >= 0 && nextPage < childCount) {
            View next = w.getChildAt(nextPage);
            next.setAlpha(out ? 0 : 1);
        }
    }

    final void resetPageState(boolean stopped) {
        Workspace w = workspace;

        // Each page's shortcut container goes back to no translation, rotation or scaling and full
        // alpha. Its horizontal pivot moves to the centre using integer halving, so a width of 241
        // gives 120.
        for (int i = 0; i < w.getChildCount(); i++) {
            CellLayout page = (CellLayout) w.getChildAt(i);

            View container = page.getShortcutsAndWidgets();

            container.setTranslationX(0);
            container.setTranslationY(0);
            container.setRotation(0);
            container.setRotationY(0);
            container.setScaleX(1);
            container.setScaleY(1);
            container.setAlpha(1);

            container.setPivotX(container.getWidth() / 2);
        }

        // A cancelled preview (stopped true) never fades pages in; a finished one does so only
        // when the workspace and launcher allow animation.
        if (!stopped && !w.skipAnimation && launcher.canAnimate()) {
            animatePageIn();
        }
    }

    private void animatePageIn() {
        // Pages the pending effect reports for the start page fade from 0 to 1 over 150 ms;
        // indices outside the workspace are ignored.
        for (int i : pendingEffect.getAffectedPages(pendingPage)) {
            if (i >= 0 && i < workspace.getChildCount()) {
                View page = workspace.getChildAt(i);
                page.setAlpha(0);
                page.animate().alpha(1).setDuration(150).start();
            }
        }
    }
}
