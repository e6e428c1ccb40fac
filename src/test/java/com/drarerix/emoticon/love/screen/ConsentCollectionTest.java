package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsentCollectionTest {
    @Test
    public void dataCollectionStartsWhenARegionUserAccepts() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            startsOnAccept();
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static void startsOnAccept() {
        LauncherApplication.dataCollectionStarted = false;
        FeastConfig.getInstance().loggingEnabled = false;
        GdprConsentManager.initialize();
        assertEquals(GdprConsentManager.ConsentState.TO_BE_CONFIRMED, GdprConsentManager.getState());
        assertFalse(LauncherApplication.dataCollectionStarted);

        GdprConsentManager.setGrantedState(true);
        assertTrue(LauncherApplication.dataCollectionStarted);
        assertTrue(FeastConfig.getInstance().loggingEnabled);
    }
}
