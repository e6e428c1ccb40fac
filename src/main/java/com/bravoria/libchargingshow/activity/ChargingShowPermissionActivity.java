/*
 * Shows a guide page asking the user to grant the permission that PermissionUtils checks. onCreate
 * reads the caller's source tag, styles and wires the allow and close buttons, and logs the page
 * with that tag. onResume runs when the user comes back, for example from system settings: if the
 * permission is now granted, it plays a success animation and leaves the page once the animation
 * ends. permissionChecker polls every 500 ms and relaunches this activity when the permission
 * turns up, and stopChecking, called from onDestroy, ends the polling.
 */
package com.bravoria.libchargingshow.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.superapps.view.TypefacedTextView;
import com.drarerix.emoticon.love.screen.AppContext;
import com.drarerix.emoticon.love.screen.BaseActivity2;
import com.drarerix.emoticon.love.screen.ChargingShowManager;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.DrawableFactory;
import com.drarerix.emoticon.love.screen.PermissionAllowClickListener;
import com.drarerix.emoticon.love.screen.PermissionBackClickListener;
import com.drarerix.emoticon.love.screen.PermissionUtils;
import com.drarerix.emoticon.love.screen.Res;
import com.drarerix.emoticon.love.screen.UiHandler;

public class ChargingShowPermissionActivity extends BaseActivity2 {
    /**
     * Filled from the intent_source extra and sent with every logged event here; it is null if the
     * activity was started without that extra.
     */
    public String source;
    private TypefacedTextView actionText;
    private LottieAnimationView successAnimation;
    private View titleView;
    private View descriptionView;
    /**
     * Once set by stopChecking, it stops a run that is already executing from posting itself
     * again.
     */
    public boolean checkStopped;
    public Runnable permissionChecker = new Runnable() {
        @Override
        public final void run() {
            boolean isGranted = PermissionUtils.isPermissionGranted(AppContext.getAppContext());
            // Polling continues only while not stopped and not granted. The relaunch below checks
            // only isGranted, so a run that sees the permission granted relaunches even after
            // stopChecking.
            if (!(checkStopped || isGranted)) {
                UiHandler.postDelayed(this, 500L);
            }
            if (isGranted) {
                relaunch();
            }
        }
    };

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, ChargingShowPermissionActivity.class);
        intent.putExtra("intent_source", from);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Res.Layout2.activity_charging_show_permission_layout);
        source = getIntent().getStringExtra("intent_source");
        ImageView closeButton;
        actionText = findViewById(Res.Id.draw_over_apps_cell_actions_text);
        successAnimation = findViewById(Res.Id.draw_over_apps_cell_actions_bg);
        titleView = findViewById(Res.Id.draw_over_apps_cell_title);
        descriptionView = findViewById(Res.Id.draw_over_apps_cell_description);
        actionText.setBackground(DrawableFactory.createRipple(0xFF448AFF, DisplayUtils2.dpToPx(6), true));
        actionText.setOnClickListener(new PermissionAllowClickListener(this));
        closeButton = findViewById(Res.Id.close_button);
        closeButton.setBackground(DrawableFactory.createDrawable(getResources().getColor(android.R.color.white), 0xFFD8D8D8, DisplayUtils2.dpToPx(3), true, true));
        closeButton.setOnClickListener(new PermissionBackClickListener(this));

        ChargingShowManager.getInstance().logEventWithValues("ChargingShow_PermissionGuidePage_Show", "from", source);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission is checked here, in onResume, so the page reacts as soon as the user
        // returns to it.
        boolean isGranted = PermissionUtils.isPermissionGranted(AppContext.getAppContext());
        if (isGranted) {
            ChargingShowManager.getInstance().logEventWithValues("ChargingShow_PermissionGuidePage_SetSuccess", "from", source);
            final LottieAnimationView animationView = successAnimation;
            final View[] infoViews = new View[] {titleView, descriptionView};
            // The button is made unclickable so it can't be tapped again while the success
            // animation plays.
            actionText.setClickable(false);
            for (View view : infoViews) {
                // The title and description fade to 40% opacity over 200 ms, starting 950 ms after
                // the success state begins.
                view.animate().alpha(0.4f).setStartDelay(950L).setDuration(200L).start();
            }
            // Each resume while the permission is granted adds a listener, so old ones are removed
            // first so that repeated resumes don't each call onBackPressed.
            animationView.removeAllAnimatorListeners();
            animationView.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public final void onAnimationStart(Animator animation) {
                }

                @Override
                public final void onAnimationEnd(Animator animation) {
                    // Checked again at the end, and the page is left only if the permission is
                    // still granted after the animation.
                    boolean isGranted = PermissionUtils.isPermissionGranted(AppContext.getAppContext());
                    if (isGranted) {
                        onBackPressed();
                    }
                }

                @Override
                public final void onAnimationCancel(Animator animation) {
                }

                @Override
                public final void onAnimationRepeat(Animator animation) {
                }
            });
            animationView.playAnimation();
            // The button text fades out over 100 ms while the animation plays.
            actionText.animate().alpha(0.0f).setDuration(100L).start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping here keeps the Runnable, which holds this activity, from reposting itself after
        // the activity is destroyed.
        stopChecking();
    }

    static void relaunch() {
        Intent intent = new Intent(AppContext.getAppContext(), ChargingShowPermissionActivity.class);
        // NEW_TASK is needed because the start comes from the application context rather than an
        // activity; the other flags bring an existing instance to the front without a transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        AppContext.getAppContext().startActivity(intent);
    }

    public final void stopChecking() {
        checkStopped = true;
        // This can safely run more than once; it drops any run still waiting in the UiHandler
        // queue.
        UiHandler.removeCallbacks(permissionChecker);
    }
}
