/*
 * Switches the owning TenSecondChallengeTip from its result panel to its result layer, then fades
 * in the play button, title, difference, score and retry views. The play button is made clickable
 * and re-anchored to the top of the result layer before the fades start.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;
import android.widget.RelativeLayout;

final class RevealTask implements Runnable {
    private final TenSecondChallengeTip owner;

    RevealTask(TenSecondChallengeTip owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.resultPanel.setVisibility(View.INVISIBLE);
        owner.resultLayer.setVisibility(View.VISIBLE);
        owner.resultLayer.setAlpha(1f);
        owner.playButton.setClickable(true);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) owner.playButton.getLayoutParams();
        // The rule change takes effect only after requestLayout, leaving the button's top 54dp
        // below the result layer's top edge.
        param.addRule(RelativeLayout.ALIGN_TOP, owner.resultLayer.getId());
        param.topMargin = DisplayUtils2.dpToPx(54);
        owner.playButton.requestLayout();
        owner.timeText.setVisibility(View.VISIBLE);
        View[] views = new View[]{owner.playButton, owner.resultTitle, owner.diffText, owner.scoreText, owner.retryButton};
        for (View view : views) {
            // Alpha is zeroed before the view becomes visible, so none flashes at full opacity
            // before its 160 ms fade.
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1)
                    .setDuration(160)
                    .setStartDelay(0)
                    .start();
        }
    }
}
