/*
 * Works out launcher sizes in pixels from resources and a DeviceProfile: icon, text, label, dock,
 * bar and inset sizes. The constructor computes them at scale 1, checks whether the profile's rows
 * of labelled icons fit the height left after the indicator insets, and if they don't, computes
 * again at a smaller scale with no icon-label gap. layoutViews then applies the results to the
 * launcher's top bar, paged view, dock and page indicator. createLayoutParams sizes a hotseat
 * panel from the screen size and density. Side-panel landscape, large-tablet and other layouts
 * follow separate branches throughout.
 */
package com.drarerix.emoticon.love.screen;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drarerix.emoticon.love.screen.view.AdvancedPageIndicator;

public final class CellSizeCalculator
{
    /**
     * Base gap unit; most paddings and insets here are multiples of it.
     */
    public final int cellGap;
    public int cellSize;
    public int columnCount;
    /**
     * Side inset for layouts that are neither side-panel nor large-tablet, reduced by the default
     * widget padding on each side.
     */
    private int doubleGap;
    public final boolean hasSidePanel;
    public final int height;
    /**
     * Thickness of the top bar area: its height, or its width in side-panel layout. It depends on
     * search bar visibility, so computeSizes and layoutViews both recompute it.
     */
    private int hotseatBarSize;
    /**
     * Set by createLayoutParams to the panel's width in side-panel layout, otherwise to its
     * height.
     */
    public int hotseatSize;
    public int iconLabelGap;
    public int iconSize;
    public int labelHeight;
    public int labelWidth;
    public final boolean isLandscape;
    public final boolean isLargeTablet;
    public final boolean isSmallTablet;
    public final boolean isPhone;
    /**
     * Minimum spacing between pages in the paged view.
     */
    private final int pageSpacing;
    public int mainCellSize;
    /**
     * The profile's iconTextSize converted to pixels as dp.
     */
    public final int minCellWidth;
    public final Rect defaultWidgetPadding;
    public int dockSize;
    public int extraSpace;
    /** The drawer's column count: as many as the desktop's (AllAppsContainerView.onMeasure). */
    public int itemSpacing;
    public int extraPadding;
    public final int widgetPadding;
    public int largeIconSize;
    public final DeviceProfile profile;
    public int scaledHeight;
    /**
     * (dimension + icon) / icon. With icon 48 and dimension 24 it is 1.5. Large-tablet indicator
     * bounds use it to space columns.
     */
    private float spacingRatio;
    public int contentWidth;
    public int pageBottomMargin;
    /**
     * Inner width of the top bar: widthSize capped by a dimension resource.
     */
    private int maxWidth;
    /**
     * Stays 0 until layoutViews finds the page indicator, so constructor-time bounds and
     * getTotalHeight treat the indicator as zero height until then.
     */
    private int indicatorHeight;
    public int contentInset;
    public final int width;
    public int workspaceHeight;
    public int textSize;
    public final int heightSize;
    /**
     * Raw sizes passed in. Used for the longer and shorter sides, the indicator height and
     * maxWidth.
     */
    public final int widthSize;

    public CellSizeCalculator(Context paramContext, DeviceProfile paramDeviceProfile, Point paramPoint1, Point paramPoint2, int paramInt1, int paramInt2, boolean paramBoolean)
    {
        this.profile = paramDeviceProfile;
        this.isLandscape = paramBoolean;
        Resources localResources = paramContext.getResources();
        DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
        this.isLargeTablet = localResources.getBoolean(R.bool.ak);
        this.isSmallTablet = localResources.getBoolean(R.bool.aj);
        this.isPhone = (!this.isLargeTablet) && (!this.isSmallTablet);
        this.hasSidePanel = localResources.getBoolean(R.bool.ai);
        this.defaultWidgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(paramContext, new ComponentName(paramContext.getPackageName(), getClass().getName()), null);
        this.cellGap = localResources.getDimensionPixelSize(R.dimen.lj);
        this.doubleGap = (2 * this.cellGap);
        this.pageSpacing = localResources.getDimensionPixelSize(R.dimen.lo);
        this.widgetPadding = localResources.getDimensionPixelSize(R.dimen.ql);
        this.labelWidth = localResources.getDimensionPixelSize(R.dimen.lk);
        this.minCellWidth = FeatureFlags3.dpToPx(paramDeviceProfile.iconTextSize, localDisplayMetrics);
        this.columnCount = LayoutUtils.getColumnCount();
        this.widthSize = paramInt1;
        this.heightSize = paramInt2;
        // Landscape takes width from the second point and height from the first point; portrait
        // takes width from the first point and height from the second.
        if (paramBoolean)
        {
            this.width = paramPoint2.x;
            this.height = paramPoint1.y;
        }
        else
        {
            this.width = paramPoint1.x;
            this.height = paramPoint2.y;
        }
        float f = 1.0F;
        int i = this.labelWidth;
        // First pass at full scale with the full label gap, so labelHeight is the natural cell
        // height.
        computeSizes(1.0F, i, localResources, localDisplayMetrics);
        float f1 = this.labelHeight * paramDeviceProfile.numRows;
        Rect localRect = getIndicatorBounds(false);
        // Height left for the rows: the overall height minus the indicator's top and bottom insets
        // for the left side.
        int j = this.height - localRect.top - localRect.bottom;
        // Shrink the cells when all rows don't fit into the available height.
        if (f1 > j)
        {
            // Float division, since f1 is a float. 5 rows of 120 need 600; with 480 available, f =
            // 0.8 and the gap drops to 0 for the second pass.
            f = j / f1;
            i = 0;
        }
        computeSizes(f, i, localResources, localDisplayMetrics);
        // The workspace height shrunk by an integer resource read as a percent; a value of 10
        // keeps 90%.
        this.scaledHeight = ((int)((1.0F - paramContext.getResources().getInteger(R.integer.t) / 100.0F) * this.workspaceHeight));
    }

    private void computeSizes(float paramFloat, int paramInt, Resources paramResources, DisplayMetrics paramDisplayMetrics)
    {
        // Icon, text and workspace height scale with the factor; the label gap comes in already
        // chosen and is not scaled.
        this.iconSize = ((int)(paramFloat * FeatureFlags3.dpToPx(this.profile.iconSize, paramDisplayMetrics)));
        this.textSize = ((int)(paramFloat * FeatureFlags3.spToPx(this.profile.iconTextSize, paramDisplayMetrics)));
        this.iconLabelGap = paramInt;
        this.workspaceHeight = ((int)(FeatureFlags3.dpToPx(this.profile.workspaceHeight, paramDisplayMetrics) * paramFloat));
        this.maxWidth = Math.min(this.widthSize, paramResources.getDimensionPixelSize(R.dimen.ln));
        this.hotseatBarSize = getLabelAreaHeight(paramResources);
        Paint localPaint = new Paint();
        localPaint.setTextSize(this.textSize);
        Paint.FontMetrics localFontMetrics = localPaint.getFontMetrics();
        this.contentWidth = this.iconSize;
        // Cell height = gap + icon + rounded-up font height. Gap 0, icon 48 and a 17.5px font give
        // 66.
        this.labelHeight = (paramInt + this.iconSize + (int)Math.ceil(localFontMetrics.bottom - localFontMetrics.top));
        this.spacingRatio = (((float) paramResources.getDimensionPixelSize(R.dimen.lc) + this.iconSize) / this.iconSize);
        // The dock is the icon plus four gaps.
        this.dockSize = (this.iconSize + 4 * this.cellGap);
        this.cellSize = this.iconSize;
        this.mainCellSize = this.iconSize;
        this.contentInset = (this.contentWidth + 3 * this.cellGap);
        this.pageBottomMargin = (this.labelHeight + this.cellGap);
        // 10% larger than the icon, rounded.
        this.largeIconSize = Math.round(1.1F * this.iconSize);
    }

    private int getTopPadding()
    {
        // Only a large tablet outside side-panel layout gets a double top gap.
        if ((this.isLargeTablet) && (!isSidePanelLayout()))
            return 2 * this.cellGap;
        return this.cellGap;
    }

    /**
     * Page-area rect. In side-panel landscape it is a full-height strip hotseatBarSize wide at the
     * right or left edge. Otherwise it is inset horizontally, and its bottom field holds
     * hotseatBarSize, which getIndicatorBounds reads as a top inset.
     */
    private Rect getPageBounds(boolean rightSide) {
        Rect localRect = new Rect();

        if ((this.isLandscape) && (this.hasSidePanel)) {
            if (rightSide) {
                localRect.set(this.width - this.hotseatBarSize, this.cellGap, this.width, this.height - this.cellGap);
            }
            else {
                localRect.set(0, this.cellGap, this.hotseatBarSize, this.height - this.cellGap);
            }

        }
        else if (this.isLargeTablet) {
            // Per-side share of the spare length. With a longer side of 1600, gap 8, 5 columns and
            // contentWidth 64: (1600 - 16 - 320) / 12 = 105.
            int i = (getLongerSide() - this.cellGap * 2 - this.profile.numColumns * this.contentWidth) / ((this.profile.numColumns + 1) * 2);
            localRect.set(i + this.cellGap, getTopPadding(), this.width - (i + this.cellGap), this.hotseatBarSize);
        }
        else {
            localRect.set(this.doubleGap - this.defaultWidgetPadding.left, getTopPadding(), this.width - (this.doubleGap - this.defaultWidgetPadding.right), this.hotseatBarSize);
        }
        return localRect;
    }

    private int getLabelAreaHeight(Resources paramResources) {
        int i;
        // The search-bar-visible and hidden cases read different dimensions; both then add the top
        // padding and two gaps.
        if (SearchPrefs.isSearchBarVisible()) {
            i = paramResources.getDimensionPixelSize(R.dimen.ll);
            return i + getTopPadding() + 2 * this.cellGap;
        }
        i = paramResources.getDimensionPixelSize(R.dimen.lm);
        return i + getTopPadding() + 2 * this.cellGap;
    }

    private int getLongerSide()
    {
        // In landscape this returns the larger of widthSize and heightSize, otherwise the smaller;
        // getShorterSide returns the other one.
        if (this.isLandscape)
            return Math.max(this.widthSize, this.heightSize);
        return Math.min(this.widthSize, this.heightSize);
    }

    private int getShorterSide()
    {
        if (this.isLandscape)
            return Math.min(this.widthSize, this.heightSize);
        return Math.max(this.widthSize, this.heightSize);
    }

    /**
     * Returns insets, not coordinates: each field is a padding amount, and layoutViews applies
     * them to the paged view. The flag picks the right-hand side.
     */
    public final Rect getIndicatorBounds(boolean paramBoolean)
    {
        Rect localRect1 = getPageBounds(paramBoolean);
        Rect localRect2 = new Rect();
        int j;
        int k;
        if ((this.isLandscape) && (this.hasSidePanel))
        {
            // Side panel: the dock width goes on the side the flag points to and the page strip's
            // width on the other side, with a gap top and bottom.
            if (paramBoolean)
                localRect2.set(this.dockSize, this.cellGap, localRect1.width(), this.cellGap);
            else
                localRect2.set(localRect1.width(), this.cellGap, this.dockSize, this.cellGap);
        }
        else
            if (this.isLargeTablet)
            {
                // Halfway between 1 and spacingRatio; a ratio of 1.5 gives 1.25.
                float f = 1.0F + (this.spacingRatio - 1.0F) / 2.0F;
                int i = getLongerSide();
                j = getShorterSide();
                k = localRect1.bottom;
                int m = this.indicatorHeight + this.dockSize;
                // Spare length after the columns and their spacing, clamped at 0 and split evenly
                // left and right.
                int n = Math.max(0, i - (int)(f * this.profile.numColumns * this.contentWidth + this.profile.numColumns * this.contentWidth));
                // Spare height after the top inset k, indicator plus dock m, and twice the rows'
                // height. Half goes above and half below, and m is added to the bottom.
                int i1 = Math.max(0, j - k - m - 2 * (this.profile.numRows * this.labelHeight));
                localRect2.set(n / 2, k + i1 / 2, n / 2, i1 / 2 + m);
            }
            else {
                // Other layouts: the same side insets as the page bounds, a top inset of
                // hotseatBarSize, and no bottom inset.
                localRect2.set(this.doubleGap - this.defaultWidgetPadding.left, localRect1.bottom, this.doubleGap - this.defaultWidgetPadding.right, 0);
            }
        return localRect2;
    }

    public final int getTotalHeight()
    {
        // Only the dock until layoutViews has set indicatorHeight.
        return this.dockSize + this.indicatorHeight;
    }

    public final boolean isSidePanelLayout()
    {
        return (this.isLandscape) && (this.hasSidePanel);
    }

    /**
     * True in side-panel layout, otherwise the small-tablet flag; a large tablet alone returns
     * false.
     */
    public final boolean isTabletLayout()
    {
        boolean bool;
        if (!isSidePanelLayout())
        {
            bool = this.isSmallTablet;
        }
        else
        {
            bool = true;
        }
        return bool;
    }

    /**
     * Changes the launcher's views in place. When the flag is true, the dock and the indicator are
     * left as they are.
     */
    public final void layoutViews(Launcher paramLauncher, boolean paramBoolean)
    {
        // Recomputed so that a change in search bar visibility since construction is applied.
        this.hotseatBarSize = getLabelAreaHeight(paramLauncher.getResources());
        boolean bool1 = isSidePanelLayout();
        boolean bool2 = DisplayUtils2.isHotseatOnRight();
        View localView1 = paramLauncher.topBarView;
        FrameLayout.LayoutParams localLayoutParams1 = (FrameLayout.LayoutParams)localView1.getLayoutParams();
        LinearLayout localLinearLayout;
        // Side panel: the top bar becomes a left column hotseatBarSize wide, and its inner layout
        // stacks vertically from the top.
        if (bool1)
        {
            localLayoutParams1.gravity = Gravity.LEFT;
            localLayoutParams1.width = this.hotseatBarSize;
            localLinearLayout = (LinearLayout)localView1.findViewById(R.id.any);
            localLinearLayout.setOrientation(LinearLayout.VERTICAL);
            FrameLayout.LayoutParams localLayoutParams2 = (FrameLayout.LayoutParams)localLinearLayout.getLayoutParams();
            localLayoutParams2.gravity = Gravity.TOP;
            localLayoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        else {
            localLayoutParams1.gravity = Gravity.TOP;
            localLayoutParams1.height = this.hotseatBarSize;
            ((LinearLayout)localView1.findViewById(R.id.any)).getLayoutParams().width = this.maxWidth;
        }

        localView1.setLayoutParams(localLayoutParams1);
        PagedView localPagedView = (PagedView)paramLauncher.findViewById(R.id.eo);
        FrameLayout.LayoutParams localLayoutParams3;
        // Without the paged view, nothing further is laid out, including the dock and the
        // indicator.
        if (localPagedView != null) {
            localLayoutParams3 = (FrameLayout.LayoutParams)localPagedView.getLayoutParams();
            localLayoutParams3.gravity = Gravity.CENTER;
            Rect localRect = getIndicatorBounds(bool2);
            localPagedView.setLayoutParams(localLayoutParams3);
            localPagedView.setPadding(localRect.left, localRect.top, localRect.right, localRect.bottom);
            // Side-panel and small-tablet layouts use the resource spacing. Others use at least
            // twice the left inset: an inset of 40 with spacing 32 gives 80.
            localPagedView.setPageSpacing(isLandscape && hasSidePanel || isSmallTablet ? pageSpacing : Math.max(pageSpacing, getIndicatorBounds(bool2).left * 2));
            if (!paramBoolean)
            {
                View localView2 = paramLauncher.findViewById(R.id.ej);
                FrameLayout.LayoutParams localLayoutParams4 = (FrameLayout.LayoutParams)localView2.getLayoutParams();
                // The dock is a right-hand column in side-panel layout and a bottom bar otherwise.
                // On a large tablet the dock itself is padded to line up with the page insets.
                if (bool1)
                {
                    localLayoutParams4.gravity = Gravity.RIGHT;
                    localLayoutParams4.width = this.dockSize;
                    localLayoutParams4.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    localView2.findViewById(R.id.a5h).setPadding(0, this.cellGap * 2, 0, this.cellGap * 2);
                }
                else if (isLargeTablet)
                {
                    localLayoutParams4.gravity = Gravity.BOTTOM;
                    localLayoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    localLayoutParams4.height = this.dockSize;
                    localView2.setPadding(localRect.left + this.cellGap, 0, this.cellGap + localRect.right, this.cellGap * 2);
                }
                else
                {
                    localLayoutParams4.gravity = Gravity.BOTTOM;
                    localLayoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    localLayoutParams4.height = this.dockSize;
                    localView2.findViewById(R.id.a5h).setPadding(2 * this.cellGap, 0, 2 * this.cellGap, 0);
                }

                localView2.setLayoutParams(localLayoutParams4);
                View localView3 = paramLauncher.findViewById(R.id.a66);
                if (localView3 != null)
                {
                    AdvancedPageIndicator localAdvancedPageIndicator = (AdvancedPageIndicator)localView3;
                    int m = localAdvancedPageIndicator.getDefaultHeight();
                    // At least 4% of heightSize: 2000 gives 80. n centres the default-height
                    // indicator within that; a default of 24 gives 28.
                    this.indicatorHeight = ((int)Math.max(m, 0.04F * this.heightSize));
                    int n = (this.indicatorHeight - m) / 2;
                    if (bool1)
                    {
                        // Hidden in side-panel layout, though indicatorHeight is still updated.
                        localView3.setVisibility(View.GONE);
                    }
                    else
                    {
                        FrameLayout.LayoutParams localLayoutParams5 = (FrameLayout.LayoutParams)localAdvancedPageIndicator.getLayoutParams();
                        localLayoutParams5.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        localLayoutParams5.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        localLayoutParams5.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Places the indicator above the dock.
                        localLayoutParams5.bottomMargin = (n + this.dockSize);
                        localAdvancedPageIndicator.setLayoutParams(localLayoutParams5);
                    }
                }
            }
        }
    }

    public final FrameLayout.LayoutParams createLayoutParams(Launcher paramLauncher) {
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(0, 0);
        float f;
        // The tablet check reads the launcher's calculator, while isSidePanelLayout below reads
        // this one.
        if (paramLauncher.cellSizeCalculator.isTabletLayout()) {
            if (DisplayUtils2.getDensity() <= 1.5F)
                f = 0.34F;
            else
                f = 0.32F + 0.05F * Math.max(-1.0F, Math.min(1.0F, DisplayUtils2.getDensity() - 3.0F));
        }
        else if (DisplayUtils2.getDensity() <= 1.5F)
            f = 0.25F;
        else
            f = 0.22F;

        // Side panel: a right-hand column whose width is that fraction of the screen width.
        // Otherwise a bottom bar whose height is that fraction of the screen height.
        if (isSidePanelLayout()) {
            localLayoutParams.gravity = Gravity.RIGHT;
            localLayoutParams.width = ((int)(f * DisplayUtils2.getScreenWidth(MainApplication.getAppContext())));
            localLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.hotseatSize = localLayoutParams.width;
        }
        else {
            localLayoutParams.gravity = Gravity.BOTTOM;
            localLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            localLayoutParams.height = ((int)(f * DisplayUtils2.getScreenHeight(MainApplication.getAppContext())));
            this.hotseatSize = localLayoutParams.height;
        }
        return localLayoutParams;
    }
}
