/*
 * Stateless singleton that turns a dialog conflict into one analytics event; ScreenFlashConfig
 * registers it with DialogManager under CallAssistant when the call alert is shown.
 */
package com.drarerix.emoticon.love.screen;

import java.util.List;

final class ConflictDialogListener implements DialogManager.ConflictListener {
    static final DialogManager.ConflictListener INSTANCE = new ConflictDialogListener();

    private ConflictDialogListener() {}

    @Override
    public void onDialogConflict(String dialogWillShow, List dialogsShowing) {
        AnalyticsLogger.logEvent("Launcher_PopUp_Conflict", true,
                "DialogWillShow", dialogWillShow,
                "DialogsShowing", dialogsShowing.toString()
        );
    }
}
