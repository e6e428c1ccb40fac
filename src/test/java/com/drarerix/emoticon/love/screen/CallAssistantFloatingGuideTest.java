package com.drarerix.emoticon.love.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.drarerix.emoticon.love.screen.desktop.CellLayout;
import com.drarerix.emoticon.love.screen.screenflash.CallAssistantGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The call assistant's floating entry on a desktop page opens the guide and goes away. */
@RunWith(RobolectricTestRunner.class)
public class CallAssistantFloatingGuideTest {

    @Test
    public void tappingTheFloatingEntryOpensTheGuideAndHidesTheEntry() {
        CellLayout page = new CellLayout(RuntimeEnvironment.getApplication());
        page.setGridSize(4, 4);
        View entry = new View(page.context);
        page.addViewToCell(entry, 0, 0, 1, 1);
        page.floatingGuide = entry;
        entry.setOnClickListener(new CallAssistantGuideClickListener(page));
        assertFalse(CallAssistantGuide.hasClickedFloatingGuide());

        entry.performClick();

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CallAssistantGuideActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("intent_call_assistant_guide_access_type", 0));
        assertEquals(-1, page.indexOfChild(entry));
        assertNull(page.floatingGuide);
        assertTrue(CallAssistantGuide.hasClickedFloatingGuide());
    }
}
