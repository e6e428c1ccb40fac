/*
 * Holds the state used to animate the workspace into overview: the target scale, per-page value
 * arrays, the running animator set, and durations and factors read from integer resources in the
 * constructor.
 */
package com.drarerix.emoticon.love.screen;

import android.animation.AnimatorSet;
import android.content.res.Resources;

import com.drarerix.emoticon.love.screen.desktop.Workspace;

public final class OverviewTransitionController {
    /**
     * Computed once when the class loads: -20 dp and 40 dp converted to pixels.
     */
    static final int SCROLL_OFFSET_MIN = -DisplayUtils2.dpToPx(20.0f);
    static final int SCROLL_OFFSET_MAX = DisplayUtils2.dpToPx(40.0f);
    public float overviewScale;
    float[] scaleValues;
    float[] translationValues;
    float[] alphaValues;
    float[] targetValues;
    final Launcher launcher;
    final Workspace workspace;
    AnimatorSet animatorSet;
    /**
     * Starts at -1, outside any valid page index.
     */
    int activePageIndex = -1;
    boolean isCompact;
    final DecelerateCompositeInterpolator interpolator = new DecelerateCompositeInterpolator();
    int pageMargin;
    int fadeDuration;
    int exitDuration;
    float workspaceScaleShrink;
    float overviewShrinkFactor;
    float overviewTranslateFactor;

    public OverviewTransitionController(Launcher launcher, Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;
        CellSizeCalculator deviceProfile = launcher.cellSizeCalculator;
        Resources res = launcher.getResources();
        this.pageMargin = res.getInteger(R.integer.u);
        this.fadeDuration = res.getInteger(R.integer.bh);
        this.exitDuration = res.getInteger(R.integer.bg);
        // These resource integers are percentages, so a value of 80 becomes a factor of 0.8.
        this.workspaceScaleShrink = ((float) res.getInteger(R.integer.bw)) / 100.0f;
        this.overviewShrinkFactor = workspace.getOverviewModeShrinkFactor();
        this.overviewTranslateFactor = ((float) res.getInteger(R.integer.bv)) / 100.0f;
        // isCompact takes the profile's tablet-layout result.
        this.isCompact = deviceProfile.isTabletLayout();
    }
}
