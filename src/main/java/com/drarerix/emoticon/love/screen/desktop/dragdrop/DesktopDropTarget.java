/*
 * A drop target that moves items out of an open folder or the hide-apps view and onto the desktop.
 * Hovering starts the HoverTimer with 120. When it fires, the stored drag object is dropped into
 * the open folder, or an open hide-apps view handles the hover. hideRipple clears the running flag
 * so the next hover can start the timer again. A drop from a folder places the item on the first
 * page, from the current one on, that has an empty cell, and a drop from the hide-apps view goes
 * to that view's own animation.
 */
package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.content.Context;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.Callback;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.HoverTimer;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;
import com.drarerix.emoticon.love.screen.desktop.hideapps.HideAppsFeatureView;

public class DesktopDropTarget extends ButtonDropTarget {

    private final HoverTimer hoverTimer = new HoverTimer();
    /**
     * The drag object from the hover that started the timer; hoverRunnable reads it when the timer
     * fires.
     */
    private DragObject pendingDragObject;

    private final Callback hoverRunnable = new Callback() {
        @Override
        public void call() {
            if (pendingDragObject != null) {
                if (launcher.folder.isOpen()) {
                    launcher.folder.dropIntoFolder(pendingDragObject);
                } else {
                    HideAppsFeatureView hidAppsFeatureView = launcher.hideAppsView;
                    if (hidAppsFeatureView != null && hidAppsFeatureView.isOpened()) {
                        hidAppsFeatureView.handleHover();
                    }
                }
            }
        }
    };

    public DesktopDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DesktopDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        color = getResources().getColor(R.color.mr);

        setDrawable(R.drawable.ic_desktop_launcher);

        // Links the timer to hoverRunnable; onDragOver depends on this link when it starts the
        // timer.
        hoverTimer.callback = hoverRunnable;
    }

    @Override
    protected final boolean isDropAccepted(DragSource source, Object info) {
        // Any ItemInfo from a source with drag enabled qualifies.
        return (source.isDragEnabled() && info instanceof ItemInfo);
    }

    @Override
    public final void onDragOver(DragObject dragObject) {
        super.onDragOver(dragObject);

        // A new timer starts only while running is false. hideRipple clears that flag.
        if (!hoverTimer.running) {
            pendingDragObject = dragObject;
            hoverTimer.start(120);
        }
    }

    @Override
    public final void hideRipple(DragObject d) {
        super.hideRipple(d);
        hoverTimer.running = false;
    }

    @Override
    public final void animateDrop(DragObject dragObject) {
        // The base drop animation is not used: only folder and hide-apps sources animate, and
        // other sources get no animation here. An icon of the folder is handed to the desktop, as
        // the hover does, and goes to the first free cell from the current page on.
        if (dragObject.dragSource instanceof SharedFolder) {
            launcher.folder.dropIntoFolder(dragObject);
            int page = launcher.workspace.getCurrentPage();
            int[] cell;
            // Pages are tried in order from the current one until findEmptyCell returns a cell.
            // That page's layout is then fetched again for the drop.
            while ((cell = launcher.workspace.ensureScreen(page).findEmptyCell()) == null) {
                page++;
            }
            launcher.dropOnCell(launcher.workspace.ensureScreen(page), AppEntry3.CONTAINER_DESKTOP, page, cell, dragObject);
        }
        if (dragObject.dragSource instanceof HideAppsFeatureView) {
            HideAppsFeatureView hideAppsView = launcher.hideAppsView;
            if (hideAppsView != null) {
                hideAppsView.animateDrop(dragObject);
            }
        }
    }

    @Override
    public final void onDropCompleted(DragObject dragObject) {

    }
}
