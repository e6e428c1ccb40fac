package com.welrano.launcher.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.ContentInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CustomTheme;
import com.drarerix.emoticon.love.screen.DisplayUtils2;
import com.drarerix.emoticon.love.screen.EmojiDownloader;
import com.drarerix.emoticon.love.screen.EmojiPageAdapter;
import com.drarerix.emoticon.love.screen.EmojiTabs;
import com.drarerix.emoticon.love.screen.ExecutorPool;
import com.drarerix.emoticon.love.screen.Key;
import com.drarerix.emoticon.love.screen.Keyboard;
import com.drarerix.emoticon.love.screen.KeyboardOverlayView;
import com.drarerix.emoticon.love.screen.LanguageItem;
import com.drarerix.emoticon.love.screen.LanguageManager;
import com.drarerix.emoticon.love.screen.PanelManager;
import com.drarerix.emoticon.love.screen.PlainGifViews;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteConfig;
import com.drarerix.emoticon.love.screen.ScreenUtils;
import com.drarerix.emoticon.love.screen.SuggestionEngine;
import com.drarerix.emoticon.love.screen.ThemeManager;
import com.drarerix.emoticon.love.screen.emoji.EmojiStoreActivity;
import com.tormerio.inputmethod.framework.InputView;
import com.tormerio.inputmethod.keyboard.MainKeyboardView;
import com.tormerio.inputmethod.suggestions.SuggestionStripView;
import com.sun.net.httpserver.HttpServer;
import com.welrano.launcher.keyboard.language.MoreLanguageActivity;
import com.welrano.launcher.keyboard.launcherkeyboard.ActionBar;
import com.welrano.launcher.keyboard.launcherkeyboard.LauncherKeyBoardPanelView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /** The themed keyboard view takes a keyboard and presses the key under a touch. */
    @Test
    public void themedKeyboardViewPressesTheTouchedKey() throws Exception {
        Constructor<KeyboardOverlayView> make = KeyboardOverlayView.class.getDeclaredConstructor();
        make.setAccessible(true);
        KeyboardOverlayView view = make.newInstance();
        view.setCustomThemeData(new CustomTheme());
        view.setKeyboard(Keyboard.create(RuntimeEnvironment.getApplication(), "qwerty"));
        Key q = view.getKeyboard().getKey('q');
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, q.x + 1, q.y + 1, 0));
        assertTrue(q.pressed);
    }

    private EditText editor;
    private EmojiInputMethodService service;
    private final List<ContentInfo> received = new ArrayList<>();

    /** Starts the keyboard on an EditText of a chat app, as the system does when it takes focus. */
    private InputView startKeyboard() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        editor = new EditText(activity);
        activity.setContentView(editor);
        // a chat field that takes pictures
        editor.setOnReceiveContentListener(new String[]{"image/png", "image/gif"}, (view, payload) -> {
            received.add(payload);
            return null;
        });
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        info.packageName = "com.example.chat";
        InputConnection connection = editor.onCreateInputConnection(info);

        service = Robolectric.setupService(EmojiInputMethodService.class);
        View window = service.onCreateInputView();
        service.setInputView(window);
        Method doStartInput = android.inputmethodservice.InputMethodService.class.getDeclaredMethod(
                "doStartInput", InputConnection.class, EditorInfo.class, boolean.class);
        doStartInput.setAccessible(true);
        doStartInput.invoke(service, connection, info, false);
        service.onStartInputView(info, false);
        // the system gives the keyboard's window its token, then shows it
        Method setToken = service.getWindow().getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(service.getWindow(), new Binder());
        service.showWindow(true);
        shadowOf(Looper.getMainLooper()).idle();
        return EmojiInputMethodService.updateLocale().inputView;
    }

    @Test
    public void typingCommitsKeysAndEmojisAndSuggestsFromTheUserHistory() throws Exception {
        InputView inputView = startKeyboard();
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStripKeepsTheTenBestSuggestions() throws Exception {
        InputView inputView = startKeyboard();
        // "t" and a swipe along its words, then "h"
        type(inputView.getKeyboardView(), "t");
        swipeLeft(inputView.getSuggestionStripView());
        type(inputView.getKeyboardView(), "h");
        List<String> words = strip(inputView.getSuggestionStripView());
        assertEquals("th", words.get(0));
        assertEquals(words.toString(), 10, words.size());
        // the first words, drawn in the strip, each stand apart from the next
        ViewGroup row = inputView.getSuggestionStripView().suggestionsStrip;
        idleFrames(row);
        for (int i = 1; i < 4; i++) {
            TextView before = (TextView) row.getChildAt(i - 1);
            TextView word = (TextView) row.getChildAt(i);
            float gap = word.getLeft() + word.getCompoundPaddingLeft() + word.getLayout().getLineLeft(0)
                    - before.getLeft() - before.getCompoundPaddingLeft() - before.getLayout().getLineRight(0);
            assertTrue(words + " gap " + gap, gap >= DisplayUtils2.dpToPx(8));
        }
        // each word stands on one line, the new words from the first; a swipe brings the last whole in, and a tap takes it
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals(words.get(i), 1, ((TextView) row.getChildAt(i)).getLineCount());
        }
        assertTrue(wholeInView(row.getChildAt(0)));
        swipeLeft(inputView.getSuggestionStripView());
        assertTrue(wholeInView(row.getChildAt(9)));
        tapAt(row.getChildAt(9));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(words.get(9) + " ", editor.getText().toString());
    }

    private static boolean wholeInView(View view) {
        android.graphics.Rect seen = new android.graphics.Rect();
        return view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth();
    }

    /** Drags a finger from right to left along the view, resting before it lifts. */
    private static void swipeLeft(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 240, y, 0));
        for (int x = 220; x >= 20; x -= 20) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 260 - x, MotionEvent.ACTION_MOVE, at[0] + x, y, 0));
        }
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, at[0] + 20, y, 0));
        idleFrames(view);
    }

    @Test
    public void englishWordsAreSuggestedFromTheStartAndAChosenLanguageFetchesItsDictionary() throws Exception {
        List<String> asked = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dict/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            byte[] body = "1\tbonjour\t10\t0\n".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        RemoteConfig.setConfig(new JSONObject().put("libKeyboard", new JSONObject().put("DictionaryUrl",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/dict/")));
        try {
            InputView inputView = startKeyboard();
            type(inputView.getKeyboardView(), "hel");
            assertTrue(strip(inputView.getSuggestionStripView()).contains("hello"));

            // French is added (an earlier test may have done so) and chosen in the language screen
            MoreLanguageActivity screen = Robolectric.buildActivity(MoreLanguageActivity.class).setup().get();
            View add = row(screen.findViewById(R.id.arp), "fr");
            if (add != null) {
                add.performClick();
            }
            // French's layout button offers the layouts the keyboard shows
            ((ViewGroup) row(screen.findViewById(R.id.aro), "fr")).getChildAt(2).performClick();
            ListView layouts = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
            assertEquals(Arrays.asList("QWERTY", "AZERTY"), Arrays.asList(layouts.getItemAtPosition(0), layouts.getItemAtPosition(1)));
            assertEquals(2, layouts.getCount());
            row(screen.findViewById(R.id.aro), "fr").performClick();
            CountDownLatch done = new CountDownLatch(1);
            ExecutorPool.getExecutor("dictionary-download").execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("/dict/main_fr.dict"), asked);
            // shown again, the keyboard has French's AZERTY keys
            service.hideWindow();
            service.showWindow(true);
            assertEquals("a", inputView.getKeyboardView().getKeyboard().getKeyAt(1, 1).text);

            type(inputView.getKeyboardView(), " bon");
            assertTrue(strip(inputView.getSuggestionStripView()).contains("bonjour"));
        } finally {
            server.stop(0);
            LanguageManager.getInstance().setCurrentLanguage("en_US");
        }
    }

    /** A strip left behind when the keyboard's view is rebuilt keeps its words when a setting changes. */
    @Test
    public void aRebuiltKeyboardLeavesItsOldStripAlone() throws Exception {
        InputView inputView = startKeyboard();
        type(inputView.getKeyboardView(), "hel");
        List<String> words = strip(inputView.getSuggestionStripView());
        service.setInputView(service.onCreateInputView());
        ScreenUtils.setDefaultEnglishSuggestion(false);
        assertEquals(words, strip(inputView.getSuggestionStripView()));
    }

    /** Starts the keyboard once the engine has read its emoji tables, then types text. */
    private InputView typeWithEmojiTables(String text) throws Exception {
        InputView inputView = startKeyboard();
        // the engine reads its emoji tables from the assets in the background, 15 s after it starts
        for (long end = System.currentTimeMillis() + 20000; SuggestionEngine.getInstance()
                .lookupEmojis("love", false) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(200);
        }
        type(inputView.getKeyboardView(), text);
        shadowOf(Looper.getMainLooper()).idle();
        return inputView;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTypedWordBringsItsEmojiOntoTheStripAndATapCommitsIt() throws Exception {
        InputView inputView = typeWithEmojiTables("love");
        SuggestionStripView strip = inputView.getSuggestionStripView();
        List<String> words = strip(strip);
        int at = words.indexOf("\u2764\ufe0f");
        assertTrue(words.toString(), at > 0 && "love".equals(words.get(at - 1)));
        strip.suggestionsStrip.getChildAt(at).performClick();
        assertEquals("\u2764\ufe0f ", editor.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void deleteAfterAnEmojiFromTheStripRemovesTheWholeEmoji() throws Exception {
        InputView inputView = typeWithEmojiTables("so happy");
        SuggestionStripView strip = inputView.getSuggestionStripView();
        strip.suggestionsStrip.getChildAt(strip(strip).indexOf("\ud83d\ude0a")).performClick();
        assertEquals("so \ud83d\ude0a ", editor.getText().toString());
        tap(inputView.getKeyboardView(), Key.CODE_DELETE);
        tap(inputView.getKeyboardView(), Key.CODE_DELETE);
        assertEquals("so ", editor.getText().toString());
    }

    /** Installs the keyboard theme id with one file and makes it the keyboard's. */
    private static void applyTheme(String id, String file, byte[] data) throws Exception {
        File path = new File(ThemeManager.getInstalledRoot(), id + "/" + file);
        path.getParentFile().mkdirs();
        Files.write(path.toPath(), data);
        assertTrue(ThemeManager.setCurrentTheme(id));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aThemeWithABackgroundShowsItBehindTheKeyboard() throws Exception {
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        applyTheme("sky", "default/style.kc", "{\"style_portrait\":{},\"style_landscape\":{}}".getBytes());
        applyTheme("sky", "keyboard_bg.jpg", jpg.toByteArray());
        View keys = startKeyboard().getKeyboardView();
        Bitmap screen = idleFrames(EmojiInputMethodService.updateLocale().panelManager);
        ThemeManager.setCurrentTheme("default");
        // the picture's red shows between the keys
        int[] at = new int[2];
        keys.getLocationInWindow(at);
        int red = 0;
        for (int x = at[0]; x < at[0] + keys.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + keys.getHeight(); y++) {
                int c = screen.getPixel(x, y);
                red += Color.red(c) > 200 && Color.green(c) < 60 && Color.blue(c) < 60 ? 1 : 0;
            }
        }
        assertTrue("picture between the keys", red > 1000);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void keyLabelsAreDrawnInTheThemesTextStyle() throws Exception {
        applyTheme("neon", "default/style.kc", ("{\"style_portrait\":{\"text_style\":{\"text_key\":{\"text_color\":"
                + "\"#ff202124\",\"font_size\":\"40%\",\"outline_color\":\"#ff00ff00\",\"outline_width\":\"2\"}}},\"style_landscape\":{}}").getBytes());
        MainKeyboardView keys = startKeyboard().getKeyboardView();
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        keys.layout(0, 0, keys.getMeasuredWidth(), keys.getMeasuredHeight());
        Bitmap shot = Bitmap.createBitmap(keys.getWidth(), keys.getHeight(), Bitmap.Config.ARGB_8888);
        keys.draw(new Canvas(shot));
        ThemeManager.setCurrentTheme("default");
        int green = 0;
        for (int x = 0; x < shot.getWidth(); x++) {
            for (int y = 0; y < shot.getHeight(); y++) {
                int c = shot.getPixel(x, y);
                green += Color.green(c) > 200 && Color.red(c) < 80 && Color.blue(c) < 80 ? 1 : 0;
            }
        }
        assertTrue("outlined labels", green > 100);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = PlainGifViews.class, instrumentedPackages = "pl.droidsonroids.gif")
    public void theTabBarOpensAPacksSectionAboveTheKeysAndATapCommitsItsEmoji() throws Exception {
        // a pack of the kept emoji catalog, with its emoji kept, which the user adds
        File heart = new File(EmojiDownloader.getGifPath("heart.png"));
        heart.getParentFile().mkdirs();
        try (OutputStream png = new FileOutputStream(heart)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        Files.write(EmojiDownloader.getCatalogFile().toPath(),
                ("{\"collections\":[{\"name\":\"Love\",\"emojis\":[{\"name\":\"heart\",\"file\":\"love/heart.png\"}]},"
                        + "{\"name\":\"Party\",\"emojis\":[{\"name\":\"cake\",\"file\":\"party/cake.png\"}]}]}").getBytes());
        EmojiTabs.refreshTab("Love");
        InputView inputView = startKeyboard();
        PanelManager window = EmojiInputMethodService.updateLocale().panelManager;
        idleFrames(window);
        ActionBar bar = (ActionBar) window.getCustomizeBar().getChildAt(0);
        int[] barAt = new int[2];
        int[] keysAt = new int[2];
        bar.getLocationInWindow(barAt);
        inputView.getKeyboardView().getLocationInWindow(keysAt);
        assertTrue(bar.isShown());
        assertEquals(DisplayUtils2.dpToPx(38), bar.getHeight());
        assertTrue(barAt[1] + bar.getHeight() <= keysAt[1]);

        // the tabs: the recent list, then the pack; the pack's tab turns the pager to its emojis
        tapAt(((ViewGroup) bar.tabLayout.getChildAt(0)).getChildAt(1));
        idleFrames(window);
        ViewPager pager = ((LauncherKeyBoardPanelView) window.getCurrentPanel().getView()).pager;
        RecyclerView shown = (RecyclerView) shownPage(pager);
        assertTrue(shown.getAdapter() instanceof EmojiPageAdapter);
        assertEquals(1, shown.getChildCount());
        shown.getChildAt(0).findViewById(R.id.am4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("image/png", received.get(0).getClip().getDescription().getMimeType(0));

        // the recent tab lists it
        tapAt(((ViewGroup) bar.tabLayout.getChildAt(0)).getChildAt(0));
        idleFrames(window);
        ViewGroup recent = (ViewGroup) shownPage(pager);
        assertEquals(1, ((RecyclerView) recent.getChildAt(recent.getChildCount() - 1)).getChildCount());

        // the keyboard tab turns it back to the keys
        tapAt(bar.findViewById(R.id.ari));
        idleFrames(window);
        assertEquals(inputView, shownPage(pager));

        // Party, added in the store meanwhile, has its tab and page when the keyboard shows again
        RecyclerView store = Robolectric.setupActivity(EmojiStoreActivity.class).findViewById(R.id.w2);
        store.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        store.layout(0, 0, 1080, 1920);
        store.getChildAt(1).findViewById(R.id.amc).performClick();
        service.hideWindow();
        service.showWindow(true);
        idleFrames(window);
        assertEquals(3, ((ViewGroup) bar.tabLayout.getChildAt(0)).getChildCount());
        assertEquals(4, pager.getAdapter().getCount());
    }

    private static View shownPage(ViewPager pager) {
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                shown = pager.getChildAt(i);
            }
        }
        return shown;
    }

    /** Taps the view's middle where it shows in its window, as a finger does. */
    private static void tapAt(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the window run and draw its frames for a while; returns its last drawing. */
    private static Bitmap idleFrames(View window) {
        View decor = window.getRootView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int t = 0; t < 600; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(new Canvas(screen));
        }
        return screen;
    }

    private static View row(ViewGroup list, String locale) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof LanguageItem && locale.equals(((LanguageItem) child).getLocale())) {
                return child;
            }
        }
        return null;
    }
}
