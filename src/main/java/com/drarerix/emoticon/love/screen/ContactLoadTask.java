/*
 * Looks up a phone number in the contacts provider on a background thread and returns the first
 * match as a ContactInfo. The photo is decoded as well when a photo URI is present. A number with
 * no match yields null, and so does any failure during the query, which is logged. The cursor is
 * closed on every path.
 */
package com.drarerix.emoticon.love.screen;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class ContactLoadTask extends AsyncTask<String, Void, ContactInfo> {
    @Override
    protected ContactInfo doInBackground(String... params) {
        // Only the first argument is used; execute must be given at least one number, or params[0]
        // throws.
        return loadContact(params[0]);
    }

    private static ContactInfo loadContact(String phoneNumber) {
        ContactInfo contactInfo = null;

        Cursor cursor = null;
        try {
            // Uri.encode escapes characters such as '+' or spaces so that the number forms a
            // single path segment of the filter URI.
            Uri lookupUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
            String[] projection = new String[]{PhoneLookup._ID,
                    PhoneLookup.DISPLAY_NAME, PhoneLookup.PHOTO_URI};
            cursor = MainApplication.getAppContext().getContentResolver().query(lookupUri, projection, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                // Only the first matching row is read, even when several contacts share the
                // number.
                cursor.moveToNext();
                contactInfo = new ContactInfo(
                        cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME)),
                        cursor.getString(cursor.getColumnIndex(PhoneLookup.PHOTO_URI)), cursor.getString(cursor.getColumnIndex(Contacts._ID)));
                // The photo is optional: a null or empty URI leaves photo null, and a missing file
                // is swallowed while the name and id are still returned.
                if (!TextUtils.isEmpty(contactInfo.photoUri)) {
                    Uri contactUri = Uri.parse(contactInfo.photoUri);
                    try {
                        InputStream input = MainApplication.getAppContext().getContentResolver().openInputStream(contactUri);
                        try {
                            // decodeStream returns null for data it cannot decode, which also
                            // leaves photo null.
                            contactInfo.photo = BitmapFactory.decodeStream(input);
                        } finally {
                            if (input != null) {
                                input.close();
                            }
                        }
                    } catch (FileNotFoundException e) {
                        // ignored
                        e.getMessage();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactInfo;
    }
}
