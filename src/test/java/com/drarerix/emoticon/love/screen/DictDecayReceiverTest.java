package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.tormerio.inputmethod.language.personalization.UserHistoryDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DictDecayReceiverTest {
    @Test
    public void decayBroadcastAgesOldWordsAndKeepsTheResult() {
        Context context = RuntimeEnvironment.getApplication();
        UserHistoryDictionary dictionary = UserHistoryDictionary.getDictionary(context, Locale.US, null, null);
        int now = (int) (System.currentTimeMillis() / 1000);
        int twoHoursAgo = now - 7200;
        InputResult start = new InputResult(null, true);
        for (int i = 0; i < 4; i++) {
            UserHistoryDictionary.addToDictionary(dictionary, start, "hello", false, twoHoursAgo, null);
        }
        UserHistoryDictionary.addToDictionary(dictionary, start, "once", false, twoHoursAgo, null);
        UserHistoryDictionary.addToDictionary(dictionary, start, "fresh", false, now, null);

        Intent intent = new Intent("com.tormerio.inputmethod.latin.personalization.DICT_DECAY");
        new DictDecayReceiver().onReceive(context, intent);

        assertEquals(2, dictionary.getCount("hello"));
        assertFalse(dictionary.isValidWord("once"));
        assertEquals(1, dictionary.getCount("fresh"));
        // the decayed counts were written to the dictionary's file
        assertTrue(dictionary.dictFile.exists());
        dictionary.closeBinaryDictionaryLocked();
        UserHistoryDictionary reread = new UserHistoryDictionary(context, Locale.US);
        assertEquals(2, reread.getCount("hello"));
    }
}
