/*
 * Base class for the icon-and-label buttons that react while an item is dragged. Subclasses set
 * color and drawable in onFinishInflate and decide acceptance in isDropAccepted. acceptsDrag calls
 * isDropAccepted directly, and onDrop(source, info) stores its result in accepting, which
 * acceptsDragObject checks and onDragEnd clears. While an item hovers, showRipple and hideRipple
 * drive the parent ButtonDropTargetContainer by writing its state, speed and radius fields and
 * invalidating it. On a drop, animateDrop shrinks the drag view onto the button's icon using
 * computeDragRect and then calls onDropCompleted, which subclasses extend.
 */
package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorMatrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.drarerix.emoticon.love.screen.AnimatorFactory;
import com.drarerix.emoticon.love.screen.CompatTextView;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DragController;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.DragView;
import com.drarerix.emoticon.love.screen.DropTarget;
import com.drarerix.emoticon.love.screen.FeatureFlags2;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.AlternativeDropTargetBar;
import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;
import com.drarerix.emoticon.love.screen.desktop.hideapps.HideAppsFeatureView;

public abstract class ButtonDropTarget extends CompatTextView
        implements DragController.DragListener, DropTarget {

    /**
     * Captured after inflation so that onDrop can restore the original text colors.
     */
    protected ColorStateList textColors;
    protected Drawable drawable;
    /**
     * Tint chosen by each subclass. It is used for the drag view and for the ripple, and it stays
     * 0 until a subclass sets it.
     */
    protected int color = 0;
    /**
     * Created lazily in showRipple, and only when color filters are not in use.
     */
    ColorMatrix colorMatrix;

    private static int ANIMATION_DURATION = 285;
    /**
     * Extra pixels added below the hit rect, so a drag slightly under the button still counts as
     * over it.
     */
    private int hitRectBottomPadding = 0;
    private AnimatorSet hoverAnimator;
    /**
     * Set by onDrop from isDropAccepted and cleared by onDragEnd. acceptsDragObject refuses drops
     * unless it is true.
     */
    protected boolean accepting;

    protected CellLayout.CellInfo cellInfo;
    protected Launcher launcher;
    protected AlternativeDropTargetBar dropTargetBar;

    public ButtonDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        hitRectBottomPadding = getResources().getDimensionPixelSize(R.dimen.lh);
    }

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        textColors = getTextColors();

        // With the hotseat on the right, the label is cleared and only the compound icon remains.
        if (DisplayUtils2.isHotseatOnRight()) {
            setText("");
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void setDrawable(int id) {
        // The drawable is kept because onDrop clears its color filter and the drop animations read
        // its intrinsic size. Subclasses must call this before any drag reaches them.
        drawable = getResources().getDrawable(id);
        if (FeatureFlags2.isRtl) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public void setDropTargetBar(AlternativeDropTargetBar dropTargetBar) {
        this.dropTargetBar = dropTargetBar;
    }

    public ButtonDropTargetContainer getContainer() {
        // Assumes the parent is a ButtonDropTargetContainer; any other parent throws a
        // ClassCastException here.
        return (ButtonDropTargetContainer) getParent();
    }

    @Override
    public void onDragEnter(DragObject d, PointF fromPos) {

    }

    @Override
    public final void showRipple(DragObject d) {
        d.dragView.setColor(color);
        if (!FeatureFlags2.useColorFilter) {
            if (colorMatrix == null) colorMatrix = new ColorMatrix();
            DragView.applyTint(color, colorMatrix);
        }
        getContainer().setRippleColor(color);
        ButtonDropTargetContainer container = getContainer();
        // The ripple speed grows with the container's diagonal.
        container.maxRadius = (int) Math.ceil(Math.hypot(container.getWidth(), container.getHeight()));
        // Example: a diagonal of exactly 400 dp gives sqrt(1) × 18 dp, so the radius grows 18 dp
        // per frame. A 1600 dp diagonal gives sqrt(4) × 18 dp = 36 dp.
        container.rippleSpeed = (int) ((float) Math.sqrt((float) container.maxRadius / DisplayUtils2.dpToPx(400.0f))
                * DisplayUtils2.dpToPx(18.0f));
        // IDLE makes the container grow the circle from its current radius. Resetting
        // lastFrameTime keeps the first frame from counting time spent since the last ripple.
        container.state = ButtonDropTargetContainer.AnimationState.IDLE;
        container.lastFrameTime = SystemClock.uptimeMillis();
        container.invalidate();
    }

    @Override
    public void onDragStart(DragObject d) {
    }

    @Override
    public void hideRipple(DragObject d) {
        // The drag view keeps its tint only if the drop was accepted; otherwise the tint is
        // cleared with 0.
        if (!d.accepted) {
            d.dragView.setColor(0);
        } else {
            d.dragView.setColor(color);
        }
        ButtonDropTargetContainer container = getContainer();
        // FILLED makes the container shrink the circle back toward zero.
        container.state = ButtonDropTargetContainer.AnimationState.FILLED;
        container.lastFrameTime = SystemClock.uptimeMillis();
        container.invalidate();
    }

    @Override
    public final void onDrop(DragSource source, Object info) {
        accepting = isDropAccepted(source, info);

        // Clears any hover tint on the icon and cancels a running hover animation before the
        // original text colors are restored.
        drawable.setColorFilter(null);
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
            hoverAnimator = null;
        }
        setTextColor(textColors);

        ((ViewGroup) getParent()).setVisibility(accepting ? VISIBLE : GONE);
    }

    @Override
    public final boolean acceptsDrag(DragObject d) {
        return isDropAccepted(d.dragSource, d.dragInfo);
    }

    protected abstract boolean isDropAccepted(DragSource source, Object info);

    @Override
    public final boolean acceptsDragObject() {
        // Drops are refused while the folder or the hide-apps view is animating, even for an item
        // this target accepts.
        HideAppsFeatureView hideAppsView = launcher.hideAppsView;
        return accepting && !launcher.folder.isAnimating()
                && !(hideAppsView != null && hideAppsView.isAnimating());
    }

    @Override
    public final void onDragEnd() {
        accepting = false;
    }

    /*
     * Drop animation
     */

    @Override
    public void animateDrop(final DragObject dragObject) {
        DragLayer dragLayer = launcher.dragLayer;
        Rect from = new Rect();
        dragLayer.getDescendantRect(dragObject.dragView, from);

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Rect to = computeDragRect(
                dragObject.dragView.getMeasuredWidth(), dragObject.dragView.getMeasuredHeight(),
                width, height);

        // Because computeDragRect keeps the icon's width, this is icon width over drag view width.
        // For example, a 96 px drag view heading to a 48 px icon gives 0.5.
        final float scale = (float) to.width() / from.width();

        // Sets the bar's flag before animating. The bar's onDragEnd is then called from
        // onAnimationEnd once the view lands.
        dropTargetBar.suppressNextReset = true;

        Runnable onAnimationEnd = new Runnable() {
            @Override
            public void run() {
                // If the activity is already destroyed when the animation ends, the bar, the lock
                // state and the completion work are all skipped.
                if (!launcher.isDestroyed()) {
                    dropTargetBar.onDragEnd();
                    launcher.setLockedState(true, 0);
                    onDropCompleted(dragObject);
                }
            }
        };

        // For a delete, an open folder or hide-apps view is told which entry is leaving while the
        // animation plays. onDropCompleted clears these marks.
        if (this instanceof DeleteDropTarget) {
            SharedFolder folder = launcher.folder;
            if (folder.isOpen() && dragObject.dragInfo instanceof AppEntry3) {
                folder.setIsDeletingItemInfo((AppEntry3) dragObject.dragInfo);
            }
            HideAppsFeatureView hideAppsView = launcher.hideAppsView;
            if (hideAppsView != null && hideAppsView.isOpened()
                    && dragObject.dragInfo instanceof AppEntry3) {
                hideAppsView.setIsDeletingItemInfo((AppEntry3) dragObject.dragInfo);
            }
        }
        dragLayer.animateView(dragObject.dragView, from, to, scale, 0.1f, 0.1f,
                ANIMATION_DURATION, (Interpolator) AnimatorFactory.DECELERATE,
                (Interpolator) AnimatorFactory.ACCELERATE, onAnimationEnd, 0, null);
    }

    /**
     * Undoes the deleting marks set in animateDrop. DeleteDropTarget and InfoDropTarget call this
     * first and then act on the item.
     */
    public void onDropCompleted(DragObject dragObject) {
        SharedFolder folder = launcher.folder;
        if (folder.isOpen() && dragObject.dragInfo instanceof AppEntry3) {
            folder.setIsDeletingItemInfo(null);
        }
        HideAppsFeatureView hideAppsView = launcher.hideAppsView;
        if (hideAppsView != null && hideAppsView.isOpened()
                && dragObject.dragInfo instanceof AppEntry3) {
            hideAppsView.clearDeletingItemInfo();
        }
    }

    @Override
    public final void getHitRectRelativeToDragLayer(Rect outRect) {
        super.getHitRect(outRect);
        outRect.bottom += hitRectBottomPadding;

        int[] coords = new int[2];
        launcher.dragLayer.getLocationInDragLayer(this, coords);
        // offsetTo replaces the parent-relative position with the view's position in the drag
        // layer and keeps the padded size.
        outRect.offsetTo(coords[0], coords[1]);
    }

    /**
     * Returns the rect, in drag layer coordinates, at which a view of the given drag size is
     * centered on the {@link #drawable}.
     */
    protected final Rect computeDragRect(int dragWidth, int dragHeight, int drawableWidth,
                                         int drawableHeight) {
        DragLayer dragLayer = launcher.dragLayer;
        Rect result = new Rect();
        dragLayer.getDescendantRect(this, result);

        int left;
        int right;
        if (DisplayUtils2.isRtl()) {
            right = result.right - getPaddingRight();
            left = right - drawableWidth;
        } else {
            left = result.left + getPaddingLeft();
            right = left + drawableWidth;
        }
        // The icon is centered vertically in this view's measured height. Horizontally it sits
        // just inside the padding on the start edge, which is the right edge in RTL.
        int top = result.top + (getMeasuredHeight() - drawableHeight) / 2;
        int bottom = top + drawableHeight;

        result.set(left, top, right, bottom);
        // Worked example: a 96×96 drag view and a 48×48 icon shift the rect by -24 and -24. A
        // 96-wide view placed at its corner is then centered on the icon, while the returned rect
        // keeps the icon's 48×48 size.
        result.offset(-(dragWidth - drawableWidth) / 2, -(dragHeight - drawableHeight) / 2);
        return result;
    }

    /** Get color for drop target. */
    public int getTextColor() {
        return getTextColors().getDefaultColor();
    }
}
