package com.daltator.color.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daltator.color.phone.activity.ContactsSelectActivity;
import com.drarerix.emoticon.love.screen.Contact;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ThemeItem4;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A call theme is set for the contacts chosen in ContactsSelectActivity, and kept. */
@RunWith(RobolectricTestRunner.class)
public class ContactsSelectTest {

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static Contact named(String name) {
        for (Contact contact : ContactManager.getInstance().getContacts(false)) {
            if (name.equals(contact.name)) {
                return contact;
            }
        }
        return null;
    }

    @Test
    public void theChosenContactGetsTheTheme() throws Exception {
        Robolectric.setupContentProvider(ContactThemesTest.Phones.class, ContactsContract.AUTHORITY);
        ThemeItem4 theme = new ThemeItem4();
        theme.id = 5;
        theme.name = "Neon";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsSelectActivity.class)
                .putExtra("contact_theme", theme);
        ContactsSelectActivity activity = Robolectric.buildActivity(ContactsSelectActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.contact_name)).getText());

        list.getChildAt(0).performClick();
        activity.findViewById(R.id.contacts_action_btn).performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.acb_phone_apply_success),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_toast)).getText().toString());
        assertEquals(5, named("Ann").themeId);
        assertEquals(-1, named("Bob").themeId);
    }
}
