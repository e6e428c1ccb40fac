/*
 * Logs a guidance click tagged type=picture, then calls startGame, as the button listener does but
 * with a different tag.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class GuidanceImageClickListener implements View.OnClickListener {
    private final TenSecondChallengeTip card;

    @Override
    public final void onClick(final View view) {
        AnalyticsLogger.logEvent("DesktopTips_CasualGames_10s_Guidance_Click", new String[]{"type", "picture"});
        card.startGame();
    }

    GuidanceImageClickListener(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
