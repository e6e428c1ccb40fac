package com.welrano.launcher.keyboard.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.drarerix.emoticon.love.screen.R;
import com.welrano.launcher.keyboard.EmojiInputMethodService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class EmojiKeyboardGuideTest {
    @Test
    public void guideLeadsFromEnablingToChoosingTheKeyboard() {
        ActivityController<EmojiKeyboardGuide> controller = Robolectric.buildActivity(EmojiKeyboardGuide.class).setup();
        EmojiKeyboardGuide guide = controller.get();
        // Not enabled yet: the first step sends the user to the input method settings.
        assertNotNull(guide.findViewById(R.id.as3));
        guide.findViewById(R.id.as3).performClick();
        assertEquals("android.settings.INPUT_METHOD_SETTINGS", shadowOf(guide).getNextStartedActivity().getAction());
        assertEquals(EmojiKeyboardGuide.GuideStep.SHOW_SETTING, guide.step);
        // ...with the hint floating over them.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        View hint = windows.getViews().stream().filter(view -> view instanceof EmojiKeyboardGuide.EmojiKeyboardHintView).findFirst().get();
        // a band at the top: the switch of the settings below takes the touches outside it
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) hint.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Enabled in the settings: back in the guide, the second step lets the user choose it.
        InputMethodInfo ime = new InputMethodInfo(guide.getPackageName(), EmojiInputMethodService.class.getName(), "Emoji", null);
        InputMethodManager imm = (InputMethodManager) guide.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(ime));
        controller.stop().start();
        assertNotNull(guide.findViewById(R.id.as1));
        guide.findViewById(R.id.as1).performClick();
        assertEquals(EmojiKeyboardGuide.GuideStep.SHOW_PICKER, guide.step);

        // Chosen in the picker: the guide ends.
        Settings.Secure.putString(guide.getContentResolver(), "default_input_method", ime.getId());
        guide.onWindowFocusChanged(true);
        assertEquals(EmojiKeyboardGuide.GuideStep.END, guide.step);
        assertTrue(guide.isFinishing());
        // ...and its hint goes with it.
        controller.pause().stop().destroy();
        assertFalse(windows.getViews().contains(hint));
    }
}
