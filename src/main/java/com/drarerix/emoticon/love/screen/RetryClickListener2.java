/*
 * Forwards a retry-button click to onRetryClicked, which starts the fly-back and the timer reset.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
    private final TenSecondChallengeTip card;

    @Override
    public final void onClick(final View view) {
        card.onRetryClicked();
    }

    RetryClickListener2(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
