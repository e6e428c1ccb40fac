/*
 * Screen that switches the launcher into its page-overview mode. enter shows the overview panel
 * and, unless the launcher is destroyed, locks workspace touch and hides the dock. It then adds
 * empty pages, activates each page's manager layer, animates the workspace from NORMAL to OVERVIEW
 * and starts listening to the accelerometer. exit hides the panel and returns to the workspace at
 * pendingPage. canCover lets it be pushed only onto an empty navigator stack.
 */
package com.drarerix.emoticon.love.screen;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.desktop.ScreenManagerLayer;
import com.drarerix.emoticon.love.screen.desktop.Workspace;

import java.util.Map;

public final class OverviewScreen implements Screen {
    /**
     * Page to return to on exit; -1 means none was chosen, and exit sets it back to -1 after use.
     */
    public int pendingPage = -1;
    private Launcher launcher;

    public OverviewScreen(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean isBlocking() {
        return false;
    }

    @Override
    public final void configure(Map<String, Object> params) {
    }

    @Override
    public final void enter(boolean animation) {
        // The panel is shown before the destroyed check, so it opens even when the rest of the
        // setup is skipped.
        launcher.overviewPanel.show(0);
        if (!launcher.isDestroyed()) {
            // 关闭Workspace的TouchEvent
            launcher.workspace.setHandleTouchEvent(false);
            launcher.transitionEffect = launcher.workspace.getTransitionEffect();
            if (launcher.dockBar != null) launcher.dockBar.setVisibility(View.GONE);

            LauncherUtils.applyLayoutTransition(launcher); // 布局转换

            // 最少页数不小于当前显示页数（且至少20页）
            Workspace workspace = launcher.workspace;
            int displayIconPageCount = workspace.getDisplayIconPageCount();
            // The minimum is only ever raised. With 5 pages shown and a minimum of 3 it becomes
            // 20; with 25 shown and 10 it becomes 25; if the minimum is already 5 or more, nothing
            // changes.
            if (workspace.minPageCount < displayIconPageCount) {
                workspace.minPageCount = displayIconPageCount <= 20 ? 20 : displayIconPageCount;
            }

            // 显示全部页
            launcher.workspace.showAllPages(true);

            // 初始化ChildViews
            launcher.workspace.initChildViews(true);

            launcher.workspace.setVisibility(View.VISIBLE);

            // 更新指示器
            launcher.pageIndicator.setStyle(IndicatorStyle.PageItem.RECT, false);

            // Compares against the minimum set above after all pages are shown, so empty pages are
            // added while the real page count is still below it.
            if (launcher.workspace.getDisplayIconPageCount() < launcher.workspace.minPageCount) {
                launcher.workspace.addEmptyPages();
            }

            workspace = launcher.workspace;
            int childCount = workspace.getChildCount();
            // Each workspace child is cast to CellLayout; a child of any other type would throw
            // ClassCastException here.
            for (int j = 0; j < childCount; j++) {
                ScreenManagerLayer layer = ((CellLayout) workspace.getChildAt(j)).getScreenManagerLayer();
                if (layer != null) layer.activate();
            }

            PrefsManager preferences = PrefsManager.getInstance(AppContext2.appContext);
            // The hint runs only while the preference is true (default true) and the current drop
            // layout lacks the current page id; runLimited gets a cap of 3 under its own counter
            // key.
            if (preferences.getBoolean("show_screen_manager_hint", true)) {
                CellLayout layer = launcher.workspace.getCurrentDropLayout();
                if (layer != null && !layer.hasPageId(launcher.workspace.getCurrentPageId())) {
                    preferences.runLimited(new Launcher$30(
                            launcher), "show_screen_manager_hint_times", 3);
                }
            }

            // The launcher state is set right after the animateTo call returns, not from the
            // animation's callback.
            launcher.stateAnimator.animateTo(Workspace.State.NORMAL,
                    Workspace.State.OVERVIEW,
                    -1, true,
                    new Launcher$31(launcher));
            launcher.setState(Launcher.LauncherState.WORKSPACE_OVERVIEW);
            ScreenEffects.onEnterOverview(launcher);

            // 屏幕方向感应器
            try {
                AccelerometerListener listener = launcher.accelerometerListener;
                listener.sensorManager = (SensorManager) listener.context.getSystemService("sensor");
                if (listener.sensorManager == null) {
                    throw new UnsupportedOperationException("Sensors not supported");
                }
                // A missing service or a refused registration
                // only clears sensorAvailable; other exceptions propagate.
                listener.sensor = listener.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (!listener.sensorManager.registerListener(listener, listener.sensor, SensorManager.SENSOR_DELAY_GAME)) {
                    // On refusal the listener is unregistered first, so it is not left attached
                    // when sensorAvailable is cleared.
                    listener.sensorManager.unregisterListener(listener, listener.sensor);
                    throw new UnsupportedOperationException("Accelerometer not supported");
                }
            } catch (UnsupportedOperationException e) {
                launcher.sensorAvailable = false;
            }
        }
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void exit(boolean animation) {
        launcher.overviewPanel.hide();
        ScreenEffects.onExitOverview(launcher);

        if (pendingPage != -1) {
            launcher.returnToWorkspace(pendingPage, animation, null);
        } else {
            launcher.returnToWorkspace(-1, animation, null);
        }

        // Clearing it keeps the page chosen for one exit from carrying over into the next.
        pendingPage = -1;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void setPaused(boolean paused) {
    }

    @Override
    public final boolean canCover(Screen screen) {
        // True only when there is no current screen, so ScreenNavigator.show drops this screen
        // over any other screen unless flag 1 emptied the stack first.
        return screen == null;
    }

    @Override
    public final String getDescription() {
        // This string is the identity that StackEntry.equals and popIfCurrent compare.
        return "ScreenManager";
    }
}
