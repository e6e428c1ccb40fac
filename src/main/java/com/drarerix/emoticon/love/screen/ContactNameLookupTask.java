/*
 * Looks up a caller's contact name off the main thread, then opens the call idle alert with it.
 * doInBackground queries the contacts phone lookup for the first CallData's number and stores the
 * display name on that same object. onPostExecute, back on the main thread, launches
 * CallIdleAlertActivity with the data as an extra.
 */
package com.drarerix.emoticon.love.screen;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.eltaria.assistant.ui.CallIdleAlertActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class ContactNameLookupTask extends AsyncTask<CallIdleAlertActivity.CallData, Void, CallIdleAlertActivity.CallData> {

    @Override
    protected final CallIdleAlertActivity.CallData doInBackground(CallIdleAlertActivity.CallData[] args) {
        return queryContactName(args);
    }

    @Override
    protected final void onPostExecute(CallIdleAlertActivity.CallData callData) {
        CallIdleAlertActivity.CallData data = callData;
        Intent intent = new Intent(MainApplication.getAppContext(), CallIdleAlertActivity.class);
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TASK clears
        // any existing task for that activity first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("KEY_CALL_DATA", data);

        // Launch failures are only logged, so no alert appears.
        try {
            ActivityLauncher.launch(MainApplication.getAppContext(), intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private static CallIdleAlertActivity.CallData queryContactName(CallIdleAlertActivity.CallData... callerData) {
        CallIdleAlertActivity.CallData callerData1 = callerData[0];
        String phoneNumber = callerData1.phoneNumber;
        ContentResolver contentResolver = MainApplication.getAppContext().getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] proj = new String[]{"_id", "number", "display_name"};
        Cursor cursor = null;
        String contactName = null;

        try {
            cursor = contentResolver.query(uri, proj, null, null, null);
            if (cursor != null) {
                // Takes the first matching row; no match, a null cursor or a query error leaves
                // the name null.
                contactName = cursor.moveToFirst()?cursor.getString(cursor.getColumnIndex("display_name")):null;
            }
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        callerData1.contactName = contactName;
        return callerData1;
    }
}
