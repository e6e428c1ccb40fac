/*
 * Click handler for the popup text. It ignores rapid repeat taps and logs a disable event. It then
 * hides the popup, turns tips off through the listener, and disables the clicked category or, for
 * games, the specific game.
 */
package com.drarerix.emoticon.love.screen;

import android.view.View;

import com.drarerix.emoticon.love.screen.TipTypes.TipCategory;
import com.drarerix.emoticon.love.screen.TipTypes.TipEntrance;

/**
 * 点击后关闭提示并禁用该类型的内容。
 */
final class TipClickListener implements View.OnClickListener {
    private final TipView tipView;
    private final TipCategory type;
    private final TipEntrance gameType;

    @Override
    public final void onClick(View view) {
        TipView tipView = this.tipView;
        TipCategory type = this.type;
        TipEntrance gameType = this.gameType;
        if (DoubleTapGuard.isRapidRepeat()) {
            return;
        }
        // Games log a per-game label; a GAME click with no game type falls to the else branch and
        // logs the name GAME.
        if (type == TipCategory.GAME && gameType != null) {
            String event;
            switch (gameType) {
                case ARITHMETIC:
                    event = "Simplicity";
                    break;
                case CHALLENGE:
                    event = "10s";
                    break;
                case COLOR:
                    event = "Color";
                    break;
                default:
                    event = null;
                    break;
            }
            AnalyticsLogger.logEvent("DesktopTips_Content_DisableSuccess", "type", event);
        } else {
            AnalyticsLogger.logEvent("DesktopTips_Content_DisableSuccess", "type", type.name());
        }
        tipView.popup.startExitAnimation();
        tipView.listener.setTipEnabled(false);
        // A GAME click with no game type disables nothing here; any other category is disabled as
        // a whole.
        if (type == TipCategory.GAME) {
            if (gameType != null) {
                TipTypes.disableGame(gameType);
            }
        } else {
            TipTypes.disableContent(type);
        }
    }

    TipClickListener(TipView tipView, TipCategory type, TipEntrance gameType) {
        this.tipView = tipView;
        this.type = type;
        this.gameType = gameType;
    }
}
