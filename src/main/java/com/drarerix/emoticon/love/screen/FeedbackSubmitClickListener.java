/*
 * Sends the text typed into the feedback overlay and plays the overlay's exit sequence. The input
 * and button slide up and fade, three staged steps run at 133, 467 and 600 ms, and the overlay
 * dismisses itself at 2200 ms.
 */
package com.drarerix.emoticon.love.screen;

import android.text.TextUtils;
import android.view.View;

import com.drarerix.emoticon.love.screen.welcome.FeedBackOverlay;

import java.util.Map;

public final class FeedbackSubmitClickListener implements View.OnClickListener {
    private final FeedBackOverlay overlay;

    public FeedbackSubmitClickListener(FeedBackOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public final void onClick(View v) {
        FeedBackOverlay overlay = this.overlay;
        AnalyticsLogger.logEvent("Opening_Feedback_Clicked", true);
        String contentToSend = overlay.inputField.getText().toString().trim();
        // Input made only of spaces trims to empty and is ignored, although the tap has already
        // been logged.
        boolean toSend = !TextUtils.isEmpty(contentToSend);
        if (!toSend) {
            return;
        }
        // Disabled before sending, so a second tap during the animation cannot send the same text
        // again.
        overlay.submitButton.setClickable(false);
        Map<String, String> values = new ValueMap<>();
        values.put("content", contentToSend);
        FeedbackSender.send(values);
        // Both views rise by 33 dp, starting 200 ms after the tap and finishing at 467 ms.
        int distance = DisplayUtils2.dpToPx(33.0F);
        overlay.inputField
                .animate()
                .alpha(0.0F)
                .translationY(-distance)
                .setDuration(267L)
                .setStartDelay(200L)
                .withEndAction(new FeedbackEndActionRunnable(overlay))
                .start();
        overlay.submitButton.animate().alpha(0.0F).translationY(-distance).setDuration(267L).setStartDelay(200L).start();
        overlay.postDelayed(new FeedbackRunnableA(overlay), 133L);
        overlay.postDelayed(new FeedbackRunnableB(overlay), 467L);
        overlay.postDelayed(new FeedbackRunnableC(overlay), 600L);

        overlay.postDelayed(() -> overlay.dismiss(), 2200L);

        // Runs straight away, not after the animations.
        FeatureFlags3.update(ActivityUtils.fromContext(overlay.getContext()));
    }
}
