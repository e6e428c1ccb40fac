package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void keepsValuesInTheNamedPreferenceFile() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceStore store = PreferenceStore.getInstance(context, "feast_test");
        store.putString("name", "value");
        store.putInt("count", 7);

        assertEquals("value", context.getSharedPreferences("feast_test", Context.MODE_PRIVATE).getString("name", null));
        assertEquals(7, PreferenceStore.getInstance(context, "feast_test").getInt("count", 0));
    }

    @Test
    public void blankNamesShareTheDefaultStore() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(PreferenceStore.getInstance(context, null), PreferenceStore.getInstance(context, "  "));
    }
}
