package com.welrano.launcher.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.Key;
import com.tormerio.inputmethod.framework.InputView;
import com.tormerio.inputmethod.keyboard.MainKeyboardView;
import com.tormerio.inputmethod.suggestions.SuggestionStripView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EmojiInputMethodServiceTest {
    private static void tap(MainKeyboardView view, int code) {
        Key key = view.getKeyboard().getKey(code);
        long t = SystemClock.uptimeMillis();
        float x = key.x + key.width / 2f;
        float y = key.y + key.height / 2f;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void type(MainKeyboardView view, String text) {
        for (char c : text.toCharArray()) {
            tap(view, c == ' ' ? Key.CODE_SPACE : c);
        }
    }

    private static List<String> strip(SuggestionStripView strip) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < strip.suggestionsStrip.getChildCount(); i++) {
            words.add(((TextView) strip.suggestionsStrip.getChildAt(i)).getText().toString());
        }
        return words;
    }

    @Test
    public void typingCommitsKeysAndEmojisAndSuggestsFromTheUserHistory() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editor = new EditText(activity);
        activity.setContentView(editor);
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.packageName = "com.example.chat";
        InputConnection connection = editor.onCreateInputConnection(info);
        // the main dictionary is there, so the strip may show suggestions
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("dict_downloaded_pref_en_US", true).commit();

        EmojiInputMethodService service = Robolectric.setupService(EmojiInputMethodService.class);
        View window = service.onCreateInputView();
        service.setInputView(window);
        Method doStartInput = android.inputmethodservice.InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(service, connection, info, false);
        service.onStartInputView(info, false);
        shadowOf(Looper.getMainLooper()).idle();

        InputView inputView = EmojiInputMethodService.updateLocale().inputView;
        MainKeyboardView keys = inputView.getKeyboardView();
        SuggestionStripView strip = inputView.getSuggestionStripView();

        type(keys, "hello world hello ");
        assertEquals("hello world hello ", editor.getText().toString());

        // the strip offers the typed word, then the learnt word it starts
        type(keys, "wo");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> words = strip(strip);
        assertEquals("wo", words.get(0));
        assertTrue(words.toString(), words.contains("world"));

        // choosing the suggestion replaces the typed part
        for (int i = 0; i < strip.suggestionsStrip.getChildCount(); i++) {
            View word = strip.suggestionsStrip.getChildAt(i);
            if ("world".equals(((TextView) word).getText().toString())) {
                word.performClick();
            }
        }
        assertEquals("hello world hello world ", editor.getText().toString());

        // the emoji key shows the emoji panel, and an emoji is committed
        tap(keys, Key.CODE_EMOJI);
        View panel = inputView.getEmojiPanelView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView grid = (RecyclerView) panel.findViewById(com.drarerix.emoticon.love.screen.R.id.ars);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        View first = null;
        for (int i = 0; i < grid.getChildCount() && first == null; i++) {
            View cell = grid.getChildAt(i);
            if (cell.getTag() != null) {
                first = cell;
            }
        }
        first.performClick();
        String emoji = ((TextView) first.findViewById(com.drarerix.emoticon.love.screen.R.id.aru)).getText().toString();
        assertTrue(editor.getText().toString().endsWith(emoji));
    }
}
