package com.welrano.launcher.keyboard.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.LanguageManager;
import com.drarerix.emoticon.love.screen.LanguageUtils;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemovableLanguageItem;
import com.drarerix.emoticon.love.screen.SelectableLanguageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreLanguageActivityTest {
    @Test
    public void listsEnabledAndAddableLanguages_tapEnablesOne_deleteAsksAndTakesItBack() {
        MoreLanguageActivity activity = Robolectric.buildActivity(MoreLanguageActivity.class).setup().get();
        LinearLayout enabled = activity.findViewById(R.id.aro);
        LinearLayout addable = activity.findViewById(R.id.arp);
        // First run enables en_US only; every other language waits in the addable list.
        assertTrue(enabled.getChildAt(0) instanceof SelectableLanguageItem);
        assertTrue(((SelectableLanguageItem) enabled.getChildAt(0)).getTitle().toString().startsWith("English"));
        int enabledCount = count(enabled, SelectableLanguageItem.class);
        int addableCount = count(addable, RemovableLanguageItem.class);
        assertTrue(addableCount >= 1);

        RemovableLanguageItem item = (RemovableLanguageItem) addable.getChildAt(0);
        activity.onItemClick(item);
        assertEquals(enabledCount + 1, count(enabled, SelectableLanguageItem.class));
        assertEquals(addableCount - 1, count(addable, RemovableLanguageItem.class));

        // a second language's delete asks: CANCEL keeps it, DELETE sends it back to the addable list
        ((ViewGroup) enabled.getChildAt(2)).getChildAt(3).performClick();
        // the deleting button is the red one, the closing one is not
        assertTrue(red(button(ShadowDialog.getLatestDialog(), "DELETE").getCurrentTextColor()));
        assertFalse(red(button(ShadowDialog.getLatestDialog(), "CANCEL").getCurrentTextColor()));
        button(ShadowDialog.getLatestDialog(), "CANCEL").performClick();
        assertEquals(enabledCount + 1, count(enabled, SelectableLanguageItem.class));
        ((ViewGroup) enabled.getChildAt(2)).getChildAt(3).performClick();
        button(ShadowDialog.getLatestDialog(), "DELETE").performClick();
        assertEquals(enabledCount, count(enabled, SelectableLanguageItem.class));
        assertEquals(addableCount, count(addable, RemovableLanguageItem.class));
    }

    @Test
    public void deletingTheTickedFirstLanguageSelectsTheNextOne() {
        MoreLanguageActivity activity = Robolectric.buildActivity(MoreLanguageActivity.class).setup().get();
        LinearLayout enabled = activity.findViewById(R.id.aro);
        LinearLayout addable = activity.findViewById(R.id.arp);
        // not English: picking English makes every suggestion strip in the process show its default words
        int added = 0;
        while (!(addable.getChildAt(added) instanceof RemovableLanguageItem)
                || ((RemovableLanguageItem) addable.getChildAt(added)).getLocale().startsWith("en")) {
            added++;
        }
        activity.onItemClick((RemovableLanguageItem) addable.getChildAt(added));
        String first = ((SelectableLanguageItem) enabled.getChildAt(0)).getLocale();
        SelectableLanguageItem second = (SelectableLanguageItem) enabled.getChildAt(2);
        try {
            ((ViewGroup) enabled.getChildAt(0)).getChildAt(3).performClick();
            button(ShadowDialog.getLatestDialog(), "DELETE").performClick();
            assertEquals(second, enabled.getChildAt(0));
            assertEquals(View.VISIBLE, second.getChildAt(0).getVisibility());
            assertEquals(second.getLocale(), LanguageManager.getInstance().currentLanguage.subtype.getLocale());
        } finally {
            // the language list is process-wide: later tests start from the first run's again
            LanguageUtils.setLanguageEnabled(second.getLocale(), false);
            LanguageUtils.setLanguageEnabled(first, true);
            LanguageManager.getInstance().setCurrentLanguage(first);
        }
    }

    /** The delete dialog's button that reads label. */
    private static TextView button(Dialog dialog, String label) {
        TextView left = dialog.findViewById(R.id.a5i);
        TextView right = dialog.findViewById(R.id.a5j);
        assertTrue(label.contentEquals(left.getText()) || label.contentEquals(right.getText()));
        return label.contentEquals(left.getText()) ? left : right;
    }

    private static boolean red(int color) {
        return Color.red(color) > 160 && Color.green(color) < 100 && Color.blue(color) < 100;
    }

    private static int count(LinearLayout list, Class<?> type) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (type.isInstance(list.getChildAt(i))) {
                n++;
            }
        }
        return n;
    }
}
