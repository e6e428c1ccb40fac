/*
 * Input method service that plugs a KeyboardSwitcher into the base keyboard service, fills the
 * suggestion strip with default words, and tracks whether the keyboard is showing. A show is
 * logged once per visible period: keyboardShown is set by the first showWindow with input and
 * cleared in hideWindow. hideWindow also returns a launcher panel to its first page.
 */
package com.welrano.launcher.keyboard;

import android.view.View;

import com.welrano.launcher.keyboard.launcherkeyboard.LauncherKeyBoardPanelView;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.EmoticonKeyboardService;
import com.drarerix.emoticon.love.screen.Panel;
import com.drarerix.emoticon.love.screen.PanelManager;
import com.drarerix.emoticon.love.screen.KeyboardSwitcher;
import com.drarerix.emoticon.love.screen.LauncherPanel;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AutopilotLogger;

public class EmojiInputMethodService extends EmoticonKeyboardService {
    private boolean keyboardShown = false;
    @Override
    public void onCreate() {
        // Assigned before super.onCreate so that the switcher is already in place when the base
        // class's onCreate runs.
        inputViewManager = new KeyboardSwitcher();
        super.onCreate();
    }

    @Override
    public void setInputView(View view) {
        super.setInputView(view);
        if (suggestionStripView != null) {
            // The default words come from a string array resource, and they are set only when the
            // base class has created a suggestion strip.
            String[] defaultSuggestions = getResources().getStringArray(R.array.c);
            suggestionStripView.setDefaultSuggestionWords(defaultSuggestions);
        }
    }

    @Override
    public void hideWindow() {
        super.hideWindow();
        if (keyboardShown) {
            keyboardShown = false;
        }
        if (inputViewManager != null){
            PanelManager panelManager = inputViewManager.panelManager;
            if (panelManager != null){
                Panel panel = panelManager.getCurrentPanel();
                if (panel instanceof LauncherPanel){
                    LauncherKeyBoardPanelView launcherKeyBoardPanelView = (LauncherKeyBoardPanelView) panel.getView();
                    if (launcherKeyBoardPanelView != null){
                        launcherKeyBoardPanelView.setCurrentItem(0);
                    }
                }
            }
        }
    }
    @Override
    public void showWindow(boolean showInput) {
        super.showWindow(showInput);

        // Repeated showWindow calls while already shown skip the switcher callback and both
        // analytics events.
        if (showInput && !keyboardShown) {
            keyboardShown = true;
            inputViewManager.onShowKeyboard();
            AutopilotLogger.logTopicEvent("topic-1536904204150-678", "keyboard_show");
            AnalyticsLogger.logEvent("Keyboard_Show", true);
        }
    }

    /**
     * Returns the same static switcher that onCreate assigns.
     */
    public static KeyboardSwitcher updateLocale() {
        return inputViewManager;
    }
}
