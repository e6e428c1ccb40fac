/*
 * A drop target that removes the dragged item. It accepts deletable items from sources with drag
 * enabled. On entry it plays its own animation that pulls the drag view onto the icon, ends the
 * drag there and runs onDropCompleted. That method removes desktop or folder items through the
 * launcher, asking for confirmation first when the item is a folder, and unregisters removable
 * feature apps dragged from all apps, logging analytics on each path. The drag info that
 * animateDrop saves from the drag controller is restored and cleared at the end.
 */
package com.drarerix.emoticon.love.screen.desktop.dragdrop;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AppEntry3;
import com.drarerix.emoticon.love.screen.AppInfo;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.BadgeProvider;
import com.drarerix.emoticon.love.screen.DragAnimationState;
import com.drarerix.emoticon.love.screen.DragController;
import com.drarerix.emoticon.love.screen.DragSource;
import com.drarerix.emoticon.love.screen.FolderInfo;
import com.drarerix.emoticon.love.screen.GuideManager;
import com.drarerix.emoticon.love.screen.ItemInfo;
import com.drarerix.emoticon.love.screen.PageItemInfo;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemovableInfo;
import com.drarerix.emoticon.love.screen.RemoveFeatureTask;
import com.drarerix.emoticon.love.screen.StateListener;
import com.drarerix.emoticon.love.screen.UiHandler;
import com.drarerix.emoticon.love.screen.WidgetItemInfo;
import com.drarerix.emoticon.love.screen.desktop.DragLayer;
import com.drarerix.emoticon.love.screen.desktop.Workspace;
import com.drarerix.emoticon.love.screen.desktop.allapps.AllAppsContainerView;
import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;
import com.drarerix.emoticon.love.screen.desktop.hideapps.HideAppsFeatureView;

import java.util.ArrayList;
import java.util.List;

public class DeleteDropTarget extends ButtonDropTarget {

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        color = getResources().getColor(R.color.hu);

        setDrawable(R.drawable.ic_remove_launcher);
    }

    /**
     * Any ItemInfo is deletable except a BadgeProvider with badgeType 19. PageItemInfo, FolderInfo
     * and RemovableInfo items are always deletable, and so is a placed widget (its id bound).
     */
    public static boolean isDeletable(Object info) {
        // Because of the grouping, any ItemInfo that is not a BadgeProvider passes the first test.
        // A BadgeProvider with badgeType 19 can still pass if it is also one of the later types.
        // Null never passes, since every branch needs an instanceof match.
        return ((info instanceof ItemInfo)
                && (!(info instanceof BadgeProvider)
                || ((BadgeProvider) info).badgeType != 19))
                || info instanceof PageItemInfo || info instanceof FolderInfo
                || info instanceof RemovableInfo
                || info instanceof WidgetItemInfo && ((WidgetItemInfo) info).appWidgetId != -1;
    }

    @Override
    protected final boolean isDropAccepted(DragSource source, Object dragInfo) {
        return source.isDragEnabled() && isDeletable(dragInfo);
    }

    @Override
    public final void animateDrop(DragObject dragObject) {
        super.animateDrop(dragObject);

        // Saves the controller's drag info so that onDropCompleted can hand it back after the
        // removal.
        cellInfo = launcher.dragController.getDragInfo();

        if (dragObject.dragSource instanceof StateListener) {
            StateListener stateListener = (StateListener) dragObject.dragSource;
            // A dragged folder makes a StateListener source reset at once.
            if (dragObject.dragInfo instanceof FolderInfo) {
                stateListener.reset();
            }
        }
    }

    /**
     * Tells a StateListener source whether the deletion went ahead; any other source is ignored.
     */
    static void setDeleteMode(DragSource source, boolean delete) {
        if (source instanceof StateListener) {
            ((StateListener) source).onStateChanged(delete);
        }
    }

    @Override
    public final void onDropCompleted(final DragObject object) {
        super.onDropCompleted(object);

        // Assumes every item that reaches here is an AppEntry3; any other type throws a
        // ClassCastException.
        final AppEntry3 info = (AppEntry3) object.dragInfo;

        HideAppsFeatureView hideAppsView = launcher.hideAppsView;
        if (hideAppsView != null) {
            // Clears the hide-apps deletion mark whether or not that view is open.
            hideAppsView.setIsDeletingItemInfo(null);
        }

        if (object.dragSource instanceof Workspace
                || object.dragSource instanceof SharedFolder) {
            if (info.isInFolder()) {
                launcher.folder.setIsDeletingItemInfo(null);
            }
            // A folder is removed only through the guide's OK path, which removes and logs it.
            // Cancel only switches the source out of delete mode.
            if (info instanceof FolderInfo) {
                Runnable ok = new Runnable() {
                    @Override
                    public void run() {
                        setDeleteMode(object.dragSource, true);
                        launcher.removeItem(info, null);
                        SharedFolder.logFolderEvent("Desktop_Folder_Removed", (FolderInfo) info);
                        SharedFolder.logFolderEvent("Desktop_Folder_Removed_Dialog_OK_Clicked",
                                true, (FolderInfo) info);
                    }
                };
                Runnable cancel = new Runnable() {
                    @Override
                    public void run() {
                        setDeleteMode(object.dragSource, false);
                    }
                };

                GuideManager.getInstance().show(
                        launcher, GuideManager.GuideType.UNPACK_FOLDER_TIP, info, ok, cancel);
            } else {
                launcher.removeItem(info, null);
                if (object.dragSource instanceof Workspace) {
                    AnalyticsLogger.logEvent("AppManage_IconRemovedFrom", true,
                            "type", "Desktop");
                }
                if (object.dragSource instanceof SharedFolder) {
                    AnalyticsLogger.logEvent("AppManage_IconRemovedFrom", true,
                            "type", "Folder");
                }
            }
            // Feature badges and page items also log their own removal events, in addition to the
            // removal above.
            if (info instanceof BadgeProvider) {
                AnalyticsLogger.logEvent("Desktop_Feature_Removed", true,
                        "type", BadgeProvider.typeName(((BadgeProvider) info).badgeType));
            }
            if (info instanceof PageItemInfo) {
                AutopilotLogger.logTopicEvent("topic-1539414590348-745",
                        "desktop_weather_remove");
            }
        } else if (object.dragSource instanceof AllAppsContainerView && info instanceof RemovableInfo) {
            // Assumes a RemovableInfo here is also an AppInfo.
            AppInfo app = (AppInfo) info;
            List<AppInfo> removedApps = new ArrayList<>(1);
            removedApps.add(app);
            launcher.allAppsView.onAppsRemoved(removedApps);

            UiHandler.post(new RemoveFeatureTask(launcher, app));

            PrefsManager.getInstance(AppContext2.context).putString(
                    "removed.feature.component",
                    app.componentName.flattenToShortString());
            AnalyticsLogger.logEvent("AppDrawer_Feature_Removed", "type", "" + info.itemType);
        }

        // This runs on every path, so the saved drag info is handed back even when nothing was
        // removed.
        launcher.dragController.restoreDragInfo(cellInfo);
        cellInfo = null;
    }

    @Override
    public final void onDragEnter(final DragObject object, PointF fromPos) {
        if (object.dragSource instanceof StateListener) {
            StateListener stateListener = (StateListener) object.dragSource;
            if (object.dragInfo instanceof FolderInfo) {
                stateListener.reset();
            }
        }

        // Clears the tint so the view travels to the icon untinted.
        object.dragView.setColor(0);

        // Records the drag view's scale on entry, before the animation changes it.
        object.dragView.originalScale = object.dragView.getScaleX();
        DragLayer dragLayer = launcher.dragLayer;
        final DragAnimationState animationState = new DragAnimationState(
                object, fromPos, computeDragRect(
                    object.dragView.getMeasuredWidth(), object.dragView.getMeasuredHeight(),
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                dragLayer);
        final int duration = animationState.getDuration();
        final long startTime = AnimationUtils.currentAnimationTimeMillis();

        // Skips ahead by the time already elapsed before the second frame, at most half the animation.
        TimeInterpolator reversingInterpolator = new TimeInterpolator() {
            private int counter = -1;
            private float progress = 0;

            @Override
            public float getInterpolation(float interpolatedTime) {
                // The first call is skipped. On the second call, progress becomes the elapsed time
                // over the duration, capped at 0.5: for example, 100 ms into a 400 ms animation
                // gives 0.25. Every later value is shifted by that amount and capped at 1.
                if (counter < 0) {
                    counter += 1;
                } else if (counter == 0) {
                    progress = Math.min(0.5f, (float) (AnimationUtils.currentAnimationTimeMillis()
                            - startTime) / duration);
                    counter += 1;
                }
                return Math.min(1, interpolatedTime + progress);
            }
        };
        Runnable onAnimationEnd = new Runnable() {
            @Override
            public void run() {
                // The drag ends as one let go on Remove, taken, before the item is removed.
                launcher.finishDragState();
                // Marking the drag object accepted makes hideRipple keep the drag view's tint.
                object.accepted = true;
                DragController.endDrag(object);
                onDropCompleted(object);
            }
        };

        dragLayer.animateViewWithState(object.dragView, animationState, duration,
                reversingInterpolator, onAnimationEnd, 0, null);
    }
}
