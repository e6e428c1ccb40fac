/*
 * Singleton holding a listener that reads the remote content stored for the RtotTestAlert task and
 * opens TestAlertActivity with it. The activity starts only when the content has title, body,
 * button1 and button2 objects, each with non-empty text; otherwise the event is ignored. The
 * content and the task name are passed to the activity as intent extras.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Intent;

import com.tormerio.app.testAlert.TestAlertActivity;

import org.json.JSONObject;

public final class TestAlertManager {
    private static final TestAlertManager sInstance = new TestAlertManager();

    private TestAlertManager() {
    }

    public static TestAlertManager getInstance() {
        return sInstance;
    }

    /**
     * Only created here; this class registers the listener nowhere.
     */
    public final ResultListener testAlertListener = new ResultListener() {
        @Override
        public final void onResult(final String eventName, final ScreenResult result) {
            RtotManager.getInstance();
            JSONObject jsonObject = RtotManager.getTaskContentData("RtotTestAlert");
            getInstance();
            boolean checkOK = false;
            // With no stored content the lookup returns an empty object, which fails the title
            // check, so no activity starts.
            if (jsonObject != null) {
                JSONObject optJSONObject = jsonObject.optJSONObject("title");
                if (optJSONObject != null && !optJSONObject.optString("text").isEmpty()) {
                    JSONObject optJSONObject2 = jsonObject.optJSONObject("body");
                    if (optJSONObject2 != null && !optJSONObject2.optString("text").isEmpty()) {
                        optJSONObject2 = jsonObject.optJSONObject("button1");
                        if (optJSONObject2 != null && !optJSONObject2.optString("text").isEmpty()) {
                            optJSONObject2 = jsonObject.optJSONObject("button2");
                            if (optJSONObject2 != null && !optJSONObject2.optString("text").isEmpty()) {
                                checkOK = true;
                            }
                        }
                    }
                }
            }

            if (checkOK) {
                Intent intent = new Intent(MainApplication.getAppContext(), TestAlertActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity
                // from the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // JSONObject isn't Parcelable, so it is sent as its string form, and the receiving
                // activity must parse it back.
                intent.putExtra("JSONObject", jsonObject.toString());
                intent.putExtra("TaskName", "RtotTestAlert");
                MainApplication.getAppContext().startActivity(intent);
            }
        }
    };
}
