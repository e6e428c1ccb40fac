package com.drarerix.emoticon.love.screen;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The contacts of the contacts provider with the call theme set for each of them. The themes are
 * kept by phone number in a database of the app; reads and writes run off the main thread, and
 * the listeners hear of every new list on the main thread.
 */
public final class ContactManager {
    private static ContactManager instance;

    /** Set when themes were changed and not yet shown anywhere else. */
    public boolean dirty;

    private final ThemeStore store;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ChangeListener> listeners = new ArrayList<>();
    private volatile List<Contact> contacts = new ArrayList<>();

    public interface ChangeListener {
        void onChanged();
    }

    private ContactManager(Context context) {
        store = new ThemeStore(context);
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new ContactManager(MainApplication.getAppContext());
        }
    }

    public static synchronized ContactManager getInstance() {
        init();
        return instance;
    }

    /** Adds the listener and loads the contacts again; it hears of them when they are loaded. */
    public void addListener(ChangeListener listener) {
        listeners.add(listener);
        refresh();
    }

    public void removeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /** The contacts loaded last, only those with a theme when themedOnly is set. */
    public List<Contact> getContacts(boolean themedOnly) {
        List<Contact> result = new ArrayList<>();
        for (Contact contact : contacts) {
            if (!themedOnly || contact.themeId > 0) {
                result.add(contact);
            }
        }
        return result;
    }

    /** The call theme set for the phone number (read on the caller's thread), or -1 when none is. */
    public int getThemeId(String number) {
        for (Map.Entry<String, Integer> theme : store.getThemes().entrySet()) {
            if (PhoneNumberUtils.compare(theme.getKey(), number)) {
                return theme.getValue();
            }
        }
        return -1;
    }

    /** Writes the changes, then runs onApplied (if any) and loads the contacts again. */
    public void applyChanges(final List<ContactOp> operations, final Runnable onApplied) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                store.apply(operations);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onApplied != null) {
                            onApplied.run();
                        }
                        refresh();
                    }
                });
            }
        });
    }

    private void refresh() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final List<Contact> loaded = loadContacts();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        contacts = loaded;
                        for (ChangeListener listener : new ArrayList<>(listeners)) {
                            listener.onChanged();
                        }
                    }
                });
            }
        });
    }

    private List<Contact> loadContacts() {
        Map<Long, Contact> byId = new LinkedHashMap<>();
        Map<String, Integer> themes = store.getThemes();
        Cursor cursor = null;
        try {
            cursor = MainApplication.getAppContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String number = cursor.getString(2);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                Contact contact = byId.get(id);
                if (contact == null) {
                    contact = new Contact(id, cursor.getString(1));
                    byId.put(id, contact);
                }
                contact.numbers.add(number);
                Integer themeId = themes.get(number);
                if (themeId != null) {
                    contact.themeId = themeId;
                }
            }
        } catch (SecurityException e) {
            // Without the contacts permission the list stays empty.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ArrayList<>(byId.values());
    }

    /** The database of the themes set by phone number. */
    static final class ThemeStore extends SQLiteOpenHelper {
        private static final String TABLE = "contact_theme";

        ThemeStore(Context context) {
            super(context, "color_phone_contacts.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE
                    + " (number TEXT PRIMARY KEY, contact_id INTEGER, theme_id INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        synchronized void apply(List<ContactOp> operations) {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            try {
                for (ContactOp op : operations) {
                    if (op.action == ContactChange.Action.DELETE) {
                        db.delete(TABLE, "number = ?", new String[]{op.number});
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("number", op.number);
                        values.put("contact_id", op.contactId);
                        values.put("theme_id", op.themeId);
                        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        synchronized Map<String, Integer> getThemes() {
            Map<String, Integer> themes = new LinkedHashMap<>();
            Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"number", "theme_id"},
                    null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    themes.put(cursor.getString(0), cursor.getInt(1));
                }
            } finally {
                cursor.close();
            }
            return themes;
        }
    }
}
