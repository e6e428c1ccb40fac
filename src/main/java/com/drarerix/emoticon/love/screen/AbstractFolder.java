package com.drarerix.emoticon.love.screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

/**
 * The base of the folder screen: it is open, opening or closed, grows out of and back into the
 * folder's icon, and follows an icon dragged inside it: the rank under the finger, the pause
 * before the others make room, auto-scroll near its edges and the finger leaving it.
 */
public abstract class AbstractFolder extends FrameLayout implements DragSource, DropTarget,
        DragController.DragListener, View.OnClickListener, View.OnLongClickListener {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPENING = 1;
    public static final int STATE_OPEN = 2;

    public final Launcher launcher;
    /** 0 closed, 1 opening, 2 open. */
    public int state = STATE_CLOSED;
    public boolean dragging;
    public DragObject dragObject;
    /** The rank under the finger, the rank the hover timer waits on, the dragged item's rank now and at the start. */
    public int targetRank = -1;
    public int previewRank = -1;
    public int currentRank = -1;
    public int originalRank = -1;
    /** Waits for the finger to rest on a rank before the icons make room (updateDropTarget). */
    public final HoverTimer pageHoverTimer = new HoverTimer();
    public final Callback scrollCallback = new Callback() {
        @Override
        public void call() {
            updateDropTarget();
        }
    };
    /** How near the top or bottom of a page the finger makes it scroll, in pixels. */
    public final int scrollThreshold;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** True while the folder can't take a drop yet; the drop is kept in deferredDrop. */
    public boolean busy;
    public boolean animatingDrop;
    /** A drag that fails puts the item back into its folder. */
    public boolean addOnDrop = true;
    public Runnable deferredDrop;
    /** True while a delayed return into the folder is posted. */
    public boolean dismissPending;
    private Animator openCloseAnimator;

    public AbstractFolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        launcher = Launcher.getLauncher(context);
        scrollThreshold = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /** True while the folder grows out of or shrinks back into its icon. */
    public boolean isAnimating() {
        return openCloseAnimator != null && openCloseAnimator.isRunning();
    }

    /** Grows content out of the point pivot (parent coordinates); the folder is open at the end. */
    protected void animateOpen(View content, int[] pivot, Animator.AnimatorListener listener) {
        state = STATE_OPENING;
        runOpenClose(content, pivot, 0.2f, 1f, 0f, 1f, STATE_OPEN, listener);
    }

    /** Shrinks content into the point pivot; the folder is closed at the end. */
    protected void animateClose(View content, int[] pivot, Animator.AnimatorListener listener) {
        runOpenClose(content, pivot, 1f, 0.2f, 1f, 0f, STATE_CLOSED, listener);
    }

    private void runOpenClose(View content, int[] pivot, float fromScale, float toScale, float fromAlpha,
                              float toAlpha, final int endState, Animator.AnimatorListener listener) {
        if (openCloseAnimator != null) {
            openCloseAnimator.cancel();
        }
        content.setPivotX(pivot[0] - content.getLeft());
        content.setPivotY(pivot[1] - content.getTop());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(content, View.SCALE_X, fromScale, toScale),
                ObjectAnimator.ofFloat(content, View.SCALE_Y, fromScale, toScale),
                ObjectAnimator.ofFloat(content, View.ALPHA, fromAlpha, toAlpha));
        set.setDuration(250);
        set.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    state = endState;
                }
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        openCloseAnimator = set;
        set.start();
    }

    /** Forgets that the finger was at an edge: a posted return into the folder is dropped. */
    protected void resetDragEdge() {
        dismissPending = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** Auto-scroll speed for a finger distance pixels from the page's edge: faster nearer to it. */
    protected int computeScrollSpeed(int distance) {
        float nearness = 1f - Math.min(distance, scrollThreshold) / (float) scrollThreshold;
        return Math.max(1, Math.round(4 + 20 * nearness));
    }

    /** True when the finger has left the folder's area: the item goes out to the desktop. */
    public boolean onDragEdge(DragObject d) {
        Rect r = new Rect();
        getHitRectRelativeToDragLayer(r);
        return !r.contains(d.dragX, d.dragY);
    }

    /** Ends the wait at an edge; subclasses put the dragged item back. */
    public void restoreDragged() {
        resetDragEdge();
    }

    @Override
    public void getHitRectRelativeToDragLayer(Rect outRect) {
        launcher.dragLayer.getDescendantRect(this, outRect);
    }

    /** An icon let go inside the folder stays at the rank it was moved to. */
    @Override
    public void animateDrop(DragObject d) {
        onDragComplete(d);
    }

    /** The dragged item moves to targetRank and the others make room. */
    public abstract void updateDropTarget();

    /** Told once a drop that this folder took is over. */
    public abstract void onDropEnd(DragObject d);

    /** Ends a drag inside the folder: the picture flies to the item's new place. */
    public abstract void onDragComplete(DragObject d);

    public abstract boolean isDropEnabled();

    public abstract boolean isOutsideDropAllowed();

    public abstract boolean isDropLocal();

    public abstract boolean isDragToDeleteOnly();

    public abstract void onDragMove(DragObject d, PointF point);

    public abstract void onDragStop();

    public abstract boolean isAccessible();

    /** The folder's bounds, for the accessibility tree. */
    public abstract void getBounds(Rect rect);
}
