/*
 * Logs a guidance click tagged type=button, then starts the game; the picture listener sends the
 * same event tagged picture.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

final class GuidanceButtonClickListener implements View.OnClickListener {
    private final TenSecondChallengeTip card;

    @Override
    public final void onClick(final View view) {
        AnalyticsLogger.logEvent("DesktopTips_CasualGames_10s_Guidance_Click", new String[]{"type", "button"});
        card.startGame();
    }

    GuidanceButtonClickListener(final TenSecondChallengeTip card) {
        this.card = card;
    }
}
