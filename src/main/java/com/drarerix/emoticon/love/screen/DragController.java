package com.drarerix.emoticon.love.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.dragdrop.DragObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves a copy of a long-pressed icon with the finger and hands it to the drop target it is let go
 * over.
 */
public class DragController {
    public interface DragListener {
        void onDragStart(DragObject d);

        void onDragEnd();
    }

    private final DragLayer dragLayer;
    private final List<DropTarget> dropTargets = new ArrayList<>();
    private final List<DragListener> listeners = new ArrayList<>();
    private DragObject dragObject;
    private DropTarget lastTarget;
    private float offsetX;
    private float offsetY;
    /** False while a screen without a remove target is open over the desktop. */
    public boolean dragEnabled = true;
    /** The remove target of the drop bar. */
    public DropTarget deleteTarget;
    /** The cell the dragged item came from. */
    private CellLayout.CellInfo dragInfo;

    public DragController(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
        dragLayer.setup(this);
    }

    public void addDropTarget(DropTarget target) {
        dropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        dropTargets.remove(target);
    }

    public void addDragListener(DragListener listener) {
        listeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        listeners.remove(listener);
    }

    public boolean isDragging() {
        return dragObject != null;
    }

    public DragObject getDragObject() {
        return dragObject;
    }

    public CellLayout.CellInfo getDragInfo() {
        return dragInfo;
    }

    public void restoreDragInfo(CellLayout.CellInfo info) {
        dragInfo = info;
    }

    /** Starts dragging view, whose item is info; the finger is at (x, y) of the drag layer. */
    public void startDrag(View view, Object info, DragSource source, int x, int y) {
        Rect r = new Rect();
        dragLayer.getDescendantRect(view, r);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        DragView copy = new DragView(view.getContext());
        copy.setImageBitmap(bitmap);
        copy.setAlpha(0.8f);
        dragLayer.addView(copy, new FrameLayout.LayoutParams(r.width(), r.height()));
        copy.setTranslationX(r.left);
        copy.setTranslationY(r.top);
        offsetX = x - r.left;
        offsetY = y - r.top;

        DragObject d = new DragObject();
        d.dragSource = source;
        d.dragInfo = info;
        d.dragView = copy;
        d.originalView = view;
        d.dragX = x;
        d.dragY = y;
        d.dragOffsetX = (int) offsetX;
        d.dragOffsetY = (int) offsetY;
        dragObject = d;
        dragInfo = new CellLayout.CellInfo(view, info);
        view.setVisibility(View.INVISIBLE);
        for (DropTarget target : new ArrayList<>(dropTargets)) {
            target.onDrop(source, info);
        }
        for (DragListener l : new ArrayList<>(listeners)) {
            l.onDragStart(d);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        if (dragObject == null) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                moveTo(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        DragObject d = dragObject;
        d.dragX = x;
        d.dragY = y;
        d.dragView.setTranslationX(x - offsetX);
        d.dragView.setTranslationY(y - offsetY);
        DropTarget target = findDropTarget(x, y);
        if (target != lastTarget) {
            if (lastTarget != null) {
                lastTarget.hideRipple(d);
                lastTarget.onDragExit(d);
            }
            if (target != null) {
                target.onDragEnter(d, new PointF(x, y));
                target.showRipple(d);
            }
            lastTarget = target;
        }
        if (target != null) {
            target.onDragOver(d);
        }
    }

    /** The accepting target under (x, y); targets added later lie on top of earlier ones. */
    public DropTarget findDropTarget(int x, int y) {
        Rect r = new Rect();
        for (int i = dropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = dropTargets.get(i);
            if (target instanceof View && !((View) target).isShown()) {
                continue;
            }
            target.getHitRectRelativeToDragLayer(r);
            if (r.contains(x, y) && target.acceptsDrag(dragObject)) {
                return target;
            }
        }
        return null;
    }

    /** Drops at (x, y): the target under it takes the item, or the drag is cancelled. */
    public void drop(int x, int y) {
        DragObject d = dragObject;
        if (d == null) {
            return;
        }
        d.dragX = x;
        d.dragY = y;
        DropTarget target = findDropTarget(x, y);
        if (target != null && target.acceptsDragObject()) {
            d.accepted = true;
            target.animateDrop(d);
        }
        endDrag(d, target instanceof View ? (View) target : null);
    }

    public void cancelDrag() {
        if (dragObject != null) {
            dragObject.isCancelled = true;
            endDrag(dragObject, null);
        }
    }

    /** Ends the drag of d, if it is still running, as a drop on no target. */
    public static void endDrag(DragObject d) {
        DragController controller = Launcher.getLauncher(d.dragView.getContext()).dragController;
        if (controller.dragObject == d) {
            controller.endDrag(d, null);
        }
    }

    private void endDrag(DragObject d, View target) {
        dragObject = null;
        // The target under the finger at the end is left as the finger leaves it: its hover ends.
        if (lastTarget != null) {
            lastTarget.hideRipple(d);
            lastTarget.onDragExit(d);
        }
        lastTarget = null;
        d.originalView.setVisibility(View.VISIBLE);
        d.dragSource.onDropCompleted(target, d, d.accepted);
        dragLayer.removeView(d.dragView);
        for (DragListener l : new ArrayList<>(listeners)) {
            l.onDragEnd();
        }
    }
}
