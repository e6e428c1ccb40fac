/*
 * Shows the on-screen guide hints: it starts a GuideTips animation centred on the workspace
 * viewport or on the open folder, and for most hint types also shows a custom toast again and
 * again. The animation, toast and dismissRequested fields are shared by showHint, showFolderHint,
 * dismiss and the runnable that showToast posts, so a later call can replace or stop what an
 * earlier one started. Every show first cancels the running animation at once, so at most one
 * GuideTips is held at a time.
 */
package com.drarerix.emoticon.love.screen;

import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.desktop.LauncherRootView;
import com.drarerix.emoticon.love.screen.desktop.Workspace;
import com.drarerix.emoticon.love.screen.desktop.folder.SharedFolder;
import com.drarerix.emoticon.love.screen.view.InsettableFrameLayout;

public final class HintController {
    InsettableFrameLayout.InsetsInfo insetsInfo;
    GuideTips animation;
    LauncherRootView rootView;
    /**
     * Set by dismiss only while a toast exists; the toast loop reads it on its next tick, cancels
     * the toast and clears it again.
     */
    public boolean dismissRequested = false;
    public boolean hintShown = false;
    private Launcher launcher;
    Toast toast;

    /**
     * True only while a GuideTips exists and its animator is still running.
     */
    public final boolean isAnimating() {
        return animation != null && animation.animator.isRunning();
    }


    public final int getAnimationMode() {
        return animation != null ? animation.mode : 0;
    }

    /**
     * Draws nothing once the animator has ended or been cancelled, so callers can call this on
     * every frame.
     */
    public final void drawAnimation(Canvas canvas) {
        if (animation != null && isAnimating()) {
            animation.renderer.drawAnimation(canvas);
        }
    }

    HintController(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * The four workspace types build an animation; GUIDE_FOLDER is handed to showFolderHint; any
     * other value does nothing. hintShown is set before the null checks, so it stays true even
     * when no workspace or drag layer is ready.
     */
    public final void showHint(int showType) {
        switch (showType) {
            case GuideTips.HintType.GUIDE_DESKTOP:
            case GuideTips.HintType.GUIDE_APP_DRAWER:
            case GuideTips.HintType.GUIDE_SHORTCUT:
            case GuideTips.HintType.GUIDE_CENTER: {
                cancelAnimation(true);
                hintShown = true;

                View dragLayer = launcher.dragLayer;
                Workspace workspace = launcher.workspace;
                if (workspace == null || dragLayer == null) {
                    return;
                }
                // The centre hint shows no toast.
                if(showType == GuideTips.HintType.GUIDE_CENTER) {
                    int width = dragLayer.getWidth();
                    int height = dragLayer.getHeight();
                    int centerX = workspace.getScrollX() + workspace.getViewportOffsetX() + workspace.getViewportWidth() / 2;
                    int centerY = workspace.getScrollY() + workspace.getViewportOffsetY() + workspace.getViewportHeight() / 2;
                    animation = new GuideTips(workspace, height, centerX, centerY, showType);
                    animation.animator.start();

                }else {
                    int width2 = dragLayer.getWidth();
                    int height2 = dragLayer.getHeight();
                    int x = workspace.getScrollX() + workspace.getViewportOffsetX() + workspace.getViewportWidth() / 2;
                    int x2 = workspace.getScrollY() + workspace.getViewportOffsetY() + workspace.getViewportHeight() / 2;
                    animation = new GuideTips(workspace, height2, x, x2, showType);
                    animation.animator.start();

                    // Only the non-centre workspace hints reach this toast.
                    showToast(showType);
                }


            }

            break;

            case GuideTips.HintType.GUIDE_FOLDER: {
                showFolderHint(showType);
                break;
            }
        }
    }

    /**
     * Unlike the workspace hints, the centre here is relative to the folder view itself, with no
     * scroll added: a 600 by 400 folder gives (300, 200).
     */
    public final void showFolderHint(int showType) {
        cancelAnimation(true);
        hintShown = true;
        dismissRequested = false;
        View dragLayer = launcher.dragLayer;
        SharedFolder folder = launcher.folder;
        if (folder == null || dragLayer == null) {
            return;
        }
        int width = dragLayer.getWidth();
        int height = dragLayer.getHeight();
        int centerX = folder.getWidth() / 2;
        int centerY = folder.getHeight() / 2;
        animation = new GuideTips(folder, height, centerX, centerY, showType);
        animation.animator.start();

        showToast(showType);
    }

    /**
     * An immediate cancel stops the animator and drops it. Otherwise the animation is left to
     * finish, and the listener clears the field only if it still holds that same tip, so a newer
     * animation started in the meantime is kept.
     */
    private void cancelAnimation(boolean immediate) {
        if (animation != null && animation.animator.isRunning()) {
            if (immediate) {
                animation.animator.cancel();
                animation = null;
            } else {
                animation.setFinishListener(new GuideTips.FinishListener() {
                    @Override
                    public final void onFinished(GuideTips tip) {
                        if (animation == tip) {
                            animation = null;
                        }
                    }
                });
            }
        }
    }

    /**
     * The toast is stopped on the loop's next tick rather than here; GuideManager's hints are
     * dismissed in every case.
     */
    public final void dismiss(boolean immediate) {
        if (toast != null) {
            dismissRequested = true;
        }
        cancelAnimation(immediate);

        GuideManager guideManager = GuideManager.getInstance();
        guideManager.dismissAll();
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a looper thread. Ticks
     * fall at 500, 1000, up to 4500 ms, which is nine shows, because the cleanup at 4800 removes
     * the 5000 ms tick.
     */
    private void showToast(final int hintType) {
        dismissRequested = false;
        prepareToast(hintType);

        // Re-show the toast every 500 ms until dismissed; all callbacks are removed after 4.8 s
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // Resetting the flag here lets the next showToast start without an old request
                // stopping it.
                if (dismissRequested) {
                    if (toast != null) {
                        toast.cancel();
                        toast = null;
                    }
                    dismissRequested = false;
                    return;
                }
                try {
                    toast.show();
                } catch (NullPointerException e) {
                }
                // Reposting the same runnable keeps the loop going until a dismiss or the cleanup
                // task ends it.
                handler.postDelayed(this, 500);
            }
        }, 500);
        handler.postDelayed(new HandlerCleanupTask(handler), 4800);
    }

    /**
     * Any earlier toast is cancelled first so that only one is held. GUIDE_DESKTOP keeps the text
     * from the inflated layout; only the folder hint also changes the background.
     */
    private void prepareToast(int hintType) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = new Toast(MainApplication.getAppContext());
        View view = LayoutInflater.from(MainApplication.getAppContext()).inflate(R.layout.k4, null);
        TextView textView = (TextView) view.findViewById(R.id.apc);
        switch (hintType) {
            case GuideTips.HintType.GUIDE_FOLDER:
                textView.setText(R.string.w2);
                textView.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.a9q));
                break;
            case GuideTips.HintType.GUIDE_SHORTCUT:
                textView.setText(R.string.w3);
                break;
            case GuideTips.HintType.GUIDE_APP_DRAWER:
                // The app-drawer text depends on which gesture version DesktopGuideHelper reports.
                if(DesktopGuideHelper.isGestureNewVersion()) {
                    textView.setText(R.string.w5);
                }else{
                    textView.setText(R.string.w4);
                }
                break;
            case GuideTips.HintType.GUIDE_DESKTOP:
                break;
        }
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
    }

}
