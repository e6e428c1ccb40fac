/*
 * Shows a full-screen loading animation that swaps drawable frames every 400 ms while the view is
 * attached, and it consumes every touch that reaches it. The constructor picks the frame array,
 * and onFinishInflate binds the child views and shows frame 0. onAttachedToWindow starts the
 * ticker, which reposts itself until it reaches a pending dismissal, and onDetachedFromWindow
 * drops everything still queued on the handler. Dismissal is reported through the registered
 * DismissListener.
 */
package com.drarerix.emoticon.love.screen.welcome;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BallsHelper;
import com.drarerix.emoticon.love.screen.DismissListener;
import com.drarerix.emoticon.love.screen.LauncherApplication;
import com.drarerix.emoticon.love.screen.R;

public class CommonLoadingOverlay extends RelativeLayout {
    private static final String TAG = CommonLoadingOverlay.class.getSimpleName();

    /**
     * Receives both callbacks from notifyDismiss; while it is null, dismissal notifies no one.
     */
    private DismissListener dismissListener;
    // Loading animation frames
    private int[] loadingPictures;
    // Set when the overlay should be dismissed once enough frames have been shown
    boolean dismissPending;
    // Frame counter
    int frameIndex;

    private ImageView pictureView;
    private TextView messageView;

    /**
     * Created with the constructing thread's looper; every frame step is posted here, so one
     * removal call on detach stops the whole animation.
     */
    private Handler handler = new Handler();
    /**
     * Each run advances frameIndex before drawing, so the index grows without bound and wraps
     * through the modulo: with four frames and frameIndex at 5, the picture is loadingPictures[5 %
     * 4], frame 1.
     */
    private Runnable frameTicker = new Runnable() {
        @Override
        public final void run() {
            frameIndex++;
            // Dismissal waits for at least four ticks, about 1.6 s (4 × 400 ms) after attach. The
            // flag is cleared before notifying so the dismissal fires once, and nothing is
            // reposted, so the ticker stops here.
            if (frameIndex >= 4 && dismissPending) {
                dismissPending = false;
                notifyDismiss();
            } else if (loadingPictures != null && loadingPictures.length > 0) {
                int resId = loadingPictures[frameIndex % loadingPictures.length];
                pictureView.setImageResource(resId);
                handler.postDelayed(this, 400);
            }
        }
    };

    public CommonLoadingOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();
        String pkgName = getContext().getPackageName();
        // The switch is on a string literal that matches none of the cases, so the default branch
        // runs and the four R.drawable frames are used. The named branches look up drawables by
        // name at run time, and getIdentifier yields 0 for a name it cannot find.
        switch ("launcherLollipop") {
            case "launcher":
                loadingPictures = new int[]{
                        resources.getIdentifier("ic_loading_1", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_2", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_3", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_4", "drawable", pkgName)
                };
                break;
            case "launcherEmoji":
                loadingPictures = new int[]{
                        resources.getIdentifier("ic_loading_1_emoji", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_2_emoji", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_3_emoji", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_4_emoji", "drawable", pkgName)
                };
                break;
            case "launcherCookie":
                loadingPictures = new int[]{
                        resources.getIdentifier("ic_loading_1_cookie", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_2_cookie", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_3_cookie", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_4_cookie", "drawable", pkgName)
                };
                break;
            case "launcherChocolate":
                loadingPictures = new int[]{
                        resources.getIdentifier("ic_loading_1_coco", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_2_coco", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_3_coco", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_4_coco", "drawable", pkgName)
                };
                break;
            case "launcherSP":
                loadingPictures = new int[]{
                        resources.getIdentifier("ic_loading_1_pop", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_2_pop", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_3_pop", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_4_pop", "drawable", pkgName),
                        resources.getIdentifier("ic_loading_5_pop", "drawable", pkgName)
                };
                break;
            default:
                loadingPictures = new int[]{
                        R.drawable.a6e,
                        R.drawable.a6f,
                        R.drawable.a6g,
                        R.drawable.a6h
                };
                break;
        }
    }

    /**
     * Switches on the same literal as the constructor so that the frame shown before the first
     * tick matches frame 0 of the chosen set.
     */
    private int getFirstLoadingPictureRes() {
        Resources resources = getResources();
        String pkgName = getContext().getPackageName();
        switch ("launcherLollipop") {
            case "launcher":
                return resources.getIdentifier("ic_loading_1", "drawable", pkgName);
            case "launcherEmoji":
                return resources.getIdentifier("ic_loading_1_emoji", "drawable", pkgName);
            case "launcherCookie":
                return resources.getIdentifier("ic_loading_1_cookie", "drawable", pkgName);
            case "launcherChocolate":
                return resources.getIdentifier("ic_loading_1_coco", "drawable", pkgName);
            case "launcherSP":
                return resources.getIdentifier("ic_loading_1_pop", "drawable", pkgName);
            default:
                return R.drawable.a6e;
        }
    }

    /**
     * messageView is assigned only in onFinishInflate, so this must be called after inflation.
     */
    public void setContent(String content) {
        messageView.setText(content);
    }

    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Sends onDismiss and onDismissComplete back to back, with no exit animation in between.
     */
    final void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener.onDismissComplete();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pictureView = (ImageView) findViewById(R.id.afk);
        messageView = (TextView) findViewById(R.id.v0);
        // Frame 0 is shown now; the first tick, 400 ms after attach, moves to frame 1.
        pictureView.setImageResource(getFirstLoadingPictureRes());
        // Falls back to the default theme only when none of the five theme checks holds.
        if (!LauncherApplication.isWhiteButtonTheme() && !LauncherApplication.isSecondaryTheme() && !LauncherApplication.isTertiaryTheme() &&
                !LauncherApplication.isQuaternaryTheme() && !LauncherApplication.isQuinaryTheme()) {
            LauncherApplication.applyDefaultTheme();
        }
        final BallsHelper ballsHelper = new BallsHelper(this);
        ballsHelper.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(frameTicker, 400);
        AnalyticsLogger.logEvent("Opening_Loading_Showed");
    }

    // Consumes all touches so they don't reach views below the overlay
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every pending callback and message on this handler, so the ticker
        // cannot update the views after detach.
        handler.removeCallbacksAndMessages(null);
    }
}
