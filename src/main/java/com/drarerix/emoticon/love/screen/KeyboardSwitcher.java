package com.drarerix.emoticon.love.screen;

import android.view.LayoutInflater;
import android.view.View;

import com.tormerio.inputmethod.framework.InputView;
import com.tormerio.inputmethod.keyboard.MainKeyboardView;

/**
 * Makes the keyboard window: the themed panel manager of KeyboardThemeHolder showing the emoji panel,
 * whose first page is the input view (suggestion strip and keys).
 */
public class KeyboardSwitcher extends KeyboardThemeHolder {
    public PanelManager panelManager;
    public InputView inputView;

    public View createInputView(EmoticonKeyboardService service) {
        inputView = (InputView) LayoutInflater.from(AppContext.getAppContext()).inflate(R.layout.input_view, null);
        MainKeyboardView keyboardView = inputView.getKeyboardView();
        keyboardView.setKeyboard(Keyboard.createQwerty(AppContext.getAppContext()));
        keyboardView.setKeyboardActionListener(service);
        PreferenceHub.getInstance().keyboardView = keyboardView;
        inputView.getSuggestionStripView().setSuggestionClickListener(service);
        panelManager = (PanelManager) createPanel(inputView);
        panelManager.showPanel(LauncherPanel.class);
        return panelManager;
    }

    /** Called once each time the keyboard is shown after being hidden. */
    public void onShowKeyboard() {
        if (inputView != null) {
            inputView.getSuggestionStripView().refreshDefaults();
        }
    }
}
