package com.drarerix.emoticon.love.screen.safebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.CallProvider;
import com.drarerix.emoticon.love.screen.HiddenMediaManager;
import com.drarerix.emoticon.love.screen.MainApplication;
import com.drarerix.emoticon.love.screen.PasswordSettings;
import com.drarerix.emoticon.love.screen.Prefs;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.applock.forgetpassword.ForgetPasswordActivity;
import com.drarerix.emoticon.love.screen.applock.view.PINKeyboardView;
import com.drarerix.emoticon.love.screen.safebox.lock.SelfLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SafeBoxTest {
    private File photo;

    /** The gallery: MediaStore answers with the one photo on the storage. */
    public static class Gallery extends CallProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "date_modified"});
            if (uri.toString().contains("images") && new File(path).exists()) {
                cursor.addRow(new Object[]{path, 1000L});
            }
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        MainApplication.appContext = RuntimeEnvironment.getApplication();
        // The safe box manager keeps the storage folder of the test that built it.
        ReflectionHelpers.setStaticField(HiddenMediaManager.class, "instance", null);
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dcim.mkdirs();
        photo = new File(dcim, "cat.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        Gallery.path = photo.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                File found = f.isDirectory() ? find(f, name) : (f.getName().equals(name) ? f : null);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void typePin(View keyboard, String pin) {
        for (char c : pin.toCharArray()) {
            click(keyboard, String.valueOf(c));
        }
    }

    private static void click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void filesAddedAreHiddenBehindThePasswordAndComeBackOut() {
        SafeBoxHomeActivity first = Robolectric.buildActivity(SafeBoxHomeActivity.class).setup().get();
        assertEquals(SafeBoxGuideActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        SafeBoxGuideActivity guide = Robolectric.buildActivity(SafeBoxGuideActivity.class).setup().get();
        guide.findViewById(R.id.safebox_guide_start).performClick();
        assertEquals(SafeBoxAddPrivateActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        SafeBoxAddPrivateActivity add = Robolectric.buildActivity(SafeBoxAddPrivateActivity.class,
                new Intent().putExtra("INTENT_EXTRA_KEY_FILE_TYPE", "FILE_TYPE_PHOTO")).setup().get();
        GridView grid = add.findViewById(R.id.safebox_add_grid);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        add.findViewById(R.id.safebox_add_hide).performClick();
        add.findViewById(R.id.lock_guide_switch).performClick();
        PINKeyboardView keyboard = add.findViewById(R.id.lock_guide_pin_keyboard);
        typePin(keyboard, "1357");
        typePin(keyboard, "1357");

        assertTrue(PasswordSettings.isPasswordSet());
        assertEquals("1357", PasswordSettings.getPinPassword());
        assertFalse(photo.exists());
        File hidden = find(RuntimeEnvironment.getApplication().getFilesDir().getParentFile(), photo.getName() + ".pmd");
        if (hidden == null) {
            hidden = find(Environment.getExternalStorageDirectory(), photo.getName() + ".pmd");
        }
        assertTrue(hidden.getPath().contains(".photos"));
        assertEquals(SafeBoxHomeActivity.class.getName(),
                shadowOf(add).getNextStartedActivity().getComponent().getClassName());

        // The screen goes off: the safe box asks for its password again.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        SafeBoxHomeActivity home = Robolectric.buildActivity(SafeBoxHomeActivity.class).setup().get();
        Intent lock = shadowOf(home).getNextStartedActivity();
        assertEquals(SelfLockActivity.class.getName(), lock.getComponent().getClassName());
        SelfLockActivity lockScreen = Robolectric.buildActivity(SelfLockActivity.class, lock).setup().get();
        typePin(lockScreen.findViewById(R.id.a9j), "0000");
        assertFalse(lockScreen.isFinishing());
        typePin(lockScreen.findViewById(R.id.a9j), "1357");
        assertTrue(lockScreen.isFinishing());

        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_EXTRA_KEY_A_FILE_INFO", new FileInfo(hidden.getAbsolutePath(), "FILE_TYPE_PHOTO", 1L));
        SafeBoxCompleteShowActivity show = Robolectric.buildActivity(SafeBoxCompleteShowActivity.class,
                new Intent().putExtra("INTENT_EXTRA_KEY_BUNDLE", bundle)).setup().get();
        show.findViewById(R.id.safebox_show_unhide).performClick();
        assertTrue(photo.exists());
        assertFalse(hidden.exists());
    }

    /** A PIN lock offers the forgotten-password recovery from its menu. */
    @Test
    public void pinLockOffersForgottenPassword() {
        PrefsManager.getStore("optimizer_safe_box").putInt("PREF_KEY_PASSWORD_STYLE", 102);
        PrefsManager.getStore("optimizer_safe_box").putString("PREF_KEY_PIN_PASSWORD", "1357");
        SelfLockActivity lockScreen = Robolectric.buildActivity(SelfLockActivity.class, new Intent()).setup().get();
        ActionMenuView menu = lockScreen.findViewById(R.id.a9d);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(menu.getMenu().findItem(R.id.bfz).getSubMenu().performIdentifierAction(R.id.bg0, 0));
        assertEquals(ForgetPasswordActivity.class.getName(),
                shadowOf(lockScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Switching tabs while the photo list still loads: the replaced tab's late result is dropped. */
    @Test
    public void loadFinishingAfterItsTabWasReplacedDoesNotCrash() throws Exception {
        Prefs prefs = PrefsManager.getStore("optimizer_safe_box");
        prefs.putInt("PREF_KEY_PASSWORD_STYLE", 102);
        prefs.putString("PREF_KEY_PIN_PASSWORD", "1357");
        ArrayList<FileInfo> files = new ArrayList<>();
        files.add(new FileInfo(photo.getAbsolutePath(), "FILE_TYPE_PHOTO", 1L));
        HiddenMediaManager.getInstance().hideFiles(files);
        SafeBoxHomeActivity home = Robolectric.buildActivity(SafeBoxHomeActivity.class).setup().get();
        for (int i = 0; i < 100 && !prefs.getBoolean("PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED", false); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(prefs.getBoolean("PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED", false));
        prefs.putBoolean("PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED", false);

        home.findViewById(R.id.safebox_tab_photos).performClick();
        home.findViewById(R.id.safebox_tab_videos).performClick();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(prefs.getBoolean("PREF_KEY_SAFE_BOX_TOP_VIEW_BUTTON_CLICKED", false));
    }
}
