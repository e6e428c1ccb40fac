/*
 * Broadcast receiver that reacts to the show-guide-dialog action when it carries two non-empty
 * extras, and builds a three-step wizard dialog over whichever activity is resumed 300 ms later.
 * The extras go into a new WizardController. That controller then holds the step list, its
 * iterator, the current step, the step indicator and the dialog. The Next and Back click listeners
 * receive the same controller, so they share this state.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.drarerix.emoticon.love.screen.zmoji.wizard.StepIndicator;

import java.util.ArrayList;

public class GuideDialogReceiver extends BroadcastReceiver {
    private static final String TAG = GuideDialogReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // Both values start empty, so any other action, or a missing extra, leaves them
                // empty and the check below shows nothing.
                String sourceName = "";
                String sourceId = "";
                switch (action) {
                    case "com.futurebits.zmoji.lib.intent.action.SHOW_GUIDE_DIALOG":
                        sourceName = intent.getStringExtra("com.futurebits.zmoji.lib.extra.GUIDE_APP_DRAWER");
                        sourceId = intent.getStringExtra("com.futurebits.zmoji.lib.extra.GUIDE_WALLPAPER");
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(sourceName) && !TextUtils.isEmpty(sourceId)) {
                    WizardController controller = new WizardController(sourceId, sourceName);
                    // The delay runs on a Handler bound to the receiving thread's looper. If no
                    // activity is resumed when it fires, the broadcast is dropped.
                    new Handler().postDelayed(() -> {
                        Activity currentActivity = ActivityLifecycleMonitor.getInstance().resumedActivity;
                        if (currentActivity != null) {
                            View view = LayoutInflater.from(currentActivity).inflate(R.layout.tv, null);
                            controller.steps = new ArrayList<>();
                            controller.steps.add(new WallpaperStep(controller.sourceName));
                            controller.steps.add(new AllAppsIconStep(controller.sourceId));
                            controller.steps.add(new SmartFolderStep());
                            // All three steps are bound to the one inflated layout before the
                            // iterator is created.
                            for (WizardStep vh : controller.steps) {
                                vh.bindViews(view);
                            }
                            controller.stepIterator = controller.steps.iterator();
                            // currentStep starts at WallpaperStep, and the iterator's next element
                            // is AllAppsIconStep.
                            controller.currentStep = controller.stepIterator.next();
                            controller.stepIndicator = (StepIndicator) view.findViewById(R.id.bfe);
                            view.findViewById(R.id.bfo).setOnClickListener(new NextClickListener2(controller));
                            view.findViewById(R.id.bfn).setOnClickListener(new BackClickListener2(controller));
                            controller.dialog = new Dialog(currentActivity);
                            // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested
                            // before setContentView.
                            controller.dialog.requestWindowFeature(1);
                            controller.dialog.setContentView(view);
                            // The dialog is not cancelable, so the back key and touches outside it
                            // don't dismiss it.
                            controller.dialog.setCancelable(false);
                            Window window = controller.dialog.getWindow();
                            // The analytics event and show() happen only when the dialog has a
                            // window.
                            if (window != null) {
                                // The window gets a transparent background, full width, content
                                // height and centered placement.
                                window.setBackgroundDrawable(new ColorDrawable(0));
                                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                window.getAttributes().gravity = Gravity.CENTER;
                                AnalyticsLogger.logEvent("Zmoji_WallpaperAlert_Showed");
                                controller.dialog.show();
                            }
                        }
                    }, 300);
                }
            }
        }
    }
}
