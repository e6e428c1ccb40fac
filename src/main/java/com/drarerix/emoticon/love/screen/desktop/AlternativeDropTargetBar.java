/*
 * A bar that swaps between a normal view, shown when nothing is dragged, and a view of drop-target
 * buttons, by fading and sliding the two. As a DragController listener it moves to DROP_TARGET on
 * drag start and back to NORMAL_VIEW on drag end. onFinishInflate must run before setup, because
 * setup looks up the buttons inside dropTargetView. Each call to animateToState builds fresh
 * AnimatorSets and passes each view's alpha, translation factor and interpolator from an
 * AnimationState to animateView.
 */
package com.drarerix.emoticon.love.screen.desktop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.BadgeProvider;
import com.drarerix.emoticon.love.screen.DragController;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.Launcher;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SearchPrefs;
import com.drarerix.emoticon.love.screen.ViewPropertyAnimation;
import com.drarerix.emoticon.love.screen.VisibilityAnimatorListener;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.ButtonDropTarget;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DeleteDropTarget;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;
import com.drarerix.emoticon.love.screen.desktop.search.SearchBar;

import java.util.ArrayList;
import java.util.List;

public class AlternativeDropTargetBar extends FrameLayout
        implements DragController.DragListener {
    private static final AccelerateInterpolator accelerateInterpolator =
            new AccelerateInterpolator();
    private static final DecelerateInterpolator decelerateInterpolator =
            new DecelerateInterpolator();
    /**
     * Shared by every instance and used for both the drag-start and drag-end animations.
     */
    public static int animationDuration = 230;
    private AnimatorSet normalViewAnimator;
    private AnimatorSet dropTargetAnimator;
    /**
     * Pixels added only to the drop-target view's translation, never to the normal view's.
     */
    private int translationOffset = 0;
    View normalView;
    View dropTargetView;

    /**
     * Multiplies a state's translation factor; with a scale of 120, a factor of -1 slides a view
     * up by 120 pixels.
     */
    private int translationScale;

    private List<ButtonDropTarget> dropTargets = new ArrayList<>(3);

    /**
     * When false, onInterceptTouchEvent claims every touch so that no child receives it.
     */
    private boolean handleTouchEvent = true;
    /**
     * Set from outside to skip the reset to NORMAL_VIEW on the next drag end only; onDragEnd
     * clears it.
     */
    public boolean suppressNextReset = false;

    /**
     * Sets the view that is shown while no drag is in progress.
     */
    public void setNormalView(View normalView) {
        this.normalView = normalView;
        if (this.normalView != null) {
            prepareNormalViewAnimation();
        } else {
            normalViewAnimator = null;
        }
    }

    /**
     * Per-state targets for the two views. The drop-target view keeps alpha 1 in every state and
     * is hidden by sliding it by -1 times translationScale, while the normal view never moves and
     * is hidden by alpha 0.
     */
    public enum AnimationState {
        INVISIBLE(0f, -1f, accelerateInterpolator, accelerateInterpolator),
        NORMAL_VIEW(1f, -1f, decelerateInterpolator, accelerateInterpolator),
        DROP_TARGET(0f, 0f, accelerateInterpolator, decelerateInterpolator);

        final float normalViewAlpha;
        final float dropTargetAlpha;
        final float normalViewTranslation;
        final float dropTargetTranslation;
        TimeInterpolator normalViewInterpolator = null;
        TimeInterpolator dropTargetInterpolator = null;

        /**
         * Only the normal view's alpha and the drop target's translation factor vary between
         * constants; the other two values are fixed here.
         */
        AnimationState(float normalViewAlpha, float dropTargetTranslation,
                       TimeInterpolator normalViewInterpolator,
                       TimeInterpolator dropTargetInterpolator) {
            this.dropTargetAlpha = 1f;
            this.normalViewAlpha = normalViewAlpha;
            this.normalViewTranslation = 0f;
            this.dropTargetTranslation = dropTargetTranslation;
            this.normalViewInterpolator = normalViewInterpolator;
            this.dropTargetInterpolator = dropTargetInterpolator;
        }
    }

    public AlternativeDropTargetBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlternativeDropTargetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets a translated child keep drawing while it lies partly outside the bar's bounds.
        setClipChildren(false);
    }

    /**
     * Initialize drop targets
     */
    public final void setup(Launcher launcher, DragController dragController,
                            int[] buttonIds, int translationScale, int translationOffset) {
        this.translationScale = translationScale;
        this.translationOffset = translationOffset;

        // Each id must name a ButtonDropTarget inside dropTargetView; any other view type fails on
        // the cast.
        for (int buttonId : buttonIds) {
            ButtonDropTarget button = (ButtonDropTarget) dropTargetView.findViewById(buttonId);
            dropTargets.add(button);
        }

        for (ButtonDropTarget dropTarget : dropTargets) {
            dropTarget.setDropTargetBar(this);
            // If several targets are DeleteDropTarget instances, the last one in the list becomes
            // the controller's delete target.
            if (dropTarget instanceof DeleteDropTarget) {
                dragController.deleteTarget = dropTarget;
            }
            dragController.addDragListener(dropTarget);
            dragController.addDropTarget(dropTarget);
            dropTarget.setLauncher(launcher);
        }
    }

    /**
     * Registers the buttons as drop targets and the bar as a drag listener. If none of the buttons
     * is a DeleteDropTarget, dragging is switched off on the controller; detachController switches
     * it back on.
     */
    public final void attachController(DragController dragController) {
        boolean foundDeleteTarget = false;
        for (ButtonDropTarget dropTarget : dropTargets) {
            dragController.removeDropTarget(dropTarget);
            dragController.addDropTarget(dropTarget);
            // Once a delete target has been seen, the flag stays true for the rest of the loop.
            foundDeleteTarget = dropTarget instanceof DeleteDropTarget ? true : foundDeleteTarget;
        }
        if (!foundDeleteTarget) {
            dragController.dragEnabled = false;
        }
        dragController.addDragListener(this);
    }

    public final void detachController(DragController dragController) {
        for (ButtonDropTarget dropTarget : dropTargets) {
            dragController.removeDropTarget(dropTarget);
        }
        // Set to true whatever value it held before attachController ran.
        dragController.dragEnabled = true;
        dragController.removeDragListener(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dropTargetView = findViewById(R.id.any);

        // Starts fully transparent, so only the normal view shows until the first animation.
        dropTargetView.setAlpha(0f);
        prepareDropTargetAnimation();
    }

    private void prepareDropTargetAnimation() {
        // A running set is cancelled before it is replaced, so two sets never drive the same view
        // at once.
        if (dropTargetAnimator != null && dropTargetAnimator.isRunning()) {
            dropTargetAnimator.cancel();
        }
        // A new set is created on every call because playTogether adds to a set's existing
        // children instead of replacing them.
        dropTargetAnimator = new AnimatorSet();
        dropTargetAnimator.setTarget(dropTargetView);
        dropTargetAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                dropTargetView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (dropTargetView != null) {
                    // Final visibility after the fade is left to
                    // VisibilityAnimatorListener.updateVisibility.
                    VisibilityAnimatorListener.updateVisibility(dropTargetView);
                }
            }
        });
    }

    private void prepareNormalViewAnimation() {
        if (normalViewAnimator != null && normalViewAnimator.isRunning()) {
            normalViewAnimator.cancel();
        }
        normalViewAnimator = new AnimatorSet();
        normalViewAnimator.setTarget(normalView);
        normalViewAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (normalView != null) {
                    // A SearchBar stays INVISIBLE while the search-bar preference is off, even as
                    // the animation starts.
                    if (normalView instanceof SearchBar && !SearchPrefs.isSearchBarVisible()) {
                        normalView.setVisibility(INVISIBLE);
                    } else {
                        normalView.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (normalView != null) {
                    VisibilityAnimatorListener.updateVisibility(normalView);
                }
            }
        });
    }

    /**
     * Animates to the given state.
     */
    public final void animateToState(AnimationState newState, int duration) {
        // Both sets are rebuilt before either view is animated; a duration of 0 applies the
        // targets immediately.
        prepareNormalViewAnimation();
        prepareDropTargetAnimation();
        animateView(normalViewAnimator, normalView, newState.normalViewAlpha,
                newState.normalViewTranslation, newState.normalViewInterpolator, duration);
        animateView(dropTargetAnimator, dropTargetView, newState.dropTargetAlpha,
                newState.dropTargetTranslation, newState.dropTargetInterpolator, duration);
    }

    private void animateView(
            AnimatorSet animator,
            View view,
            float newAlpha,
            float newTranslation,
            TimeInterpolator interpolator,
            int duration) {
        // The normal view may not have been set yet; nothing is done for it then.
        if (view == null) {
            return;
        }

        // A hidden SearchBar is only kept INVISIBLE, and its alpha and translation are left as
        // they are.
        if (view instanceof SearchBar && !SearchPrefs.isSearchBarVisible()) {
            view.setVisibility(INVISIBLE);
            return;
        }

        if (animator.isRunning()) {
            animator.cancel();
        }

        List<Animator> animators = new ArrayList<>(1);
        // The alpha is animated only when it changes; with no duration it is set at once and the
        // visibility is updated straight away.
        if (duration > 0) {
            if (Float.compare(view.getAlpha(), newAlpha) != 0) {
                ViewPropertyAnimation alphaAnim = new ViewPropertyAnimation(view);
                alphaAnim.alpha(newAlpha).withLayer().setDuration(duration);
                animators.add(alphaAnim);
            }
        } else {
            view.setAlpha(newAlpha);
            VisibilityAnimatorListener.updateVisibility(view);
        }

        // With translationScale 120 and translationOffset 10, DROP_TARGET gives the drop-target
        // view 0*120+10 = 10, NORMAL_VIEW gives -120+10 = -110, and the normal view always gets 0.
        float translation = translationScale * newTranslation;
        if(view == dropTargetView) {
            translation += translationOffset;
        }

        if (Float.compare(view.getTranslationY(), translation) != 0) {
            if (duration > 0) {
                ViewPropertyAnimation transAnim = new ViewPropertyAnimation(view);
                transAnim.translationY(translation).withLayer().setDuration(duration);
                animators.add(transAnim);
            } else {
                view.setTranslationY(translation);
            }
        }

        // If neither alpha nor translation changed, the set is never started, so its start and end
        // listeners do not run and the visibility is left unchanged.
        if(animators.size() > 0) {
            animator.playTogether(animators);
            animator.setInterpolator(interpolator);
            animator.start();
        }
    }

    @Override
    public void onDragStart(DragObject d) {
        Object info = d.dragInfo;
        // The bar switches to the drop targets for any drag except one whose info is a
        // BadgeProvider with badgeType 19, which leaves the bar as it is.
        if(!(info instanceof BadgeProvider) || ((BadgeProvider) info).badgeType != 19) {
            animateToState(AnimationState.DROP_TARGET, animationDuration);
        }
    }

    @Override
    public void onDragEnd() {
        if (!suppressNextReset) {
            animateToState(AnimationState.NORMAL_VIEW, animationDuration);
        } else {
            suppressNextReset = false;
        }
    }

    /**
     * Gets the bounds of the normal view in screen coordinates.
     */
    public Rect getNormalViewBounds() {
        // Returns null when no normal view is set. A view at (0, 48) on screen that is 1080 by 120
        // gives Rect(0, 48, 1080, 168).
        Rect rect = null;
        if (normalView != null) {
            int[] pos = new int[2];
            normalView.getLocationOnScreen(pos);
            rect = new Rect();
            rect.left = pos[0];
            rect.top = pos[1];
            rect.right = pos[0] + normalView.getWidth();
            rect.bottom = pos[1] + normalView.getHeight();
        }

        return rect;
    }

    /**
     * Gets the view that is shown while no drag is in progress.
     */
    public View getNormalView() {
        return normalView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every gesture to this view's own onTouchEvent instead of the
        // buttons.
        if (!handleTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setHandleTouchEvent(boolean handleTouchEvent) {
        this.handleTouchEvent = handleTouchEvent;
    }
}
