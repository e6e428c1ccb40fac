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
        loadKeyboard();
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
            loadKeyboard();
            inputView.getSuggestionStripView().refreshDefaults();
        }
    }

    /** Gives the keys the current language's layout, as the language screen keeps it. */
    private void loadKeyboard() {
        String locale = LanguageManager.getInstance().currentLanguage.subtype.getLocale();
        inputView.getKeyboardView().setKeyboard(Keyboard.create(AppContext.getAppContext(), LanguageUtils.getKeyboardLayout(locale)));
    }
}
