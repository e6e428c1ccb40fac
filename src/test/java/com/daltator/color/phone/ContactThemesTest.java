package com.daltator.color.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daltator.color.phone.activity.ContactsEditActivity;
import com.drarerix.emoticon.love.screen.Contact;
import com.drarerix.emoticon.love.screen.ContactChange;
import com.drarerix.emoticon.love.screen.ContactManager;
import com.drarerix.emoticon.love.screen.ContactOp;
import com.drarerix.emoticon.love.screen.R;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A call theme set for a contact is kept, listed in ContactsEditActivity and deleted from there. */
@RunWith(RobolectricTestRunner.class)
public class ContactThemesTest {

    /** The contacts provider's phone rows: two contacts. */
    public static final class Phones extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Ann", "5550001"});
            cursor.addRow(new Object[]{2L, "Bob", "5550002"});
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    @Test
    public void themedContactIsListedAndItsThemeDeleted() throws Exception {
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        final ContactManager manager = ContactManager.getInstance();
        final boolean[] loaded = {false};
        manager.addListener(() -> loaded[0] = true);
        await(() -> loaded[0]);
        Contact bob = manager.getContacts(false).get(1);
        bob.themeId = 7;
        manager.applyChanges(ContactOp.fromContact(bob, ContactChange.Action.INSERT), null);
        await(() -> manager.getContacts(true).size() == 1);

        ContactsEditActivity activity = Robolectric.buildActivity(ContactsEditActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Bob", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.contact_name)).getText());

        activity.findViewById(R.id.contacts_edit_toggle).performClick();
        list.getChildAt(0).performClick();
        View delete = activity.findViewById(R.id.contacts_action_btn);
        assertTrue(delete.isEnabled());
        loaded[0] = false;
        delete.performClick();
        assertEquals(0, list.getAdapter().getItemCount());

        // Loaded again from the provider and the theme store: Bob has no theme left.
        await(() -> loaded[0]);
        List<Contact> all = manager.getContacts(false);
        assertEquals(2, all.size());
        assertEquals(-1, all.get(1).themeId);
        assertTrue(manager.getContacts(true).isEmpty());
        // The last theme gone, the screen has left edit mode: Back closes it.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesEditModeBeforeClosing() {
        ContactsEditActivity activity = Robolectric.buildActivity(ContactsEditActivity.class).setup().get();
        android.widget.TextView toggle = (android.widget.TextView) activity.findViewById(R.id.contacts_edit_toggle);
        assertEquals(activity.getString(R.string.acb_phone_edit), toggle.getText().toString());
        toggle.performClick();
        assertEquals(activity.getString(R.string.acb_phone_cancel), toggle.getText().toString());

        activity.onBackPressed();
        assertEquals(activity.getString(R.string.acb_phone_edit), toggle.getText().toString());
        assertTrue(!activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
