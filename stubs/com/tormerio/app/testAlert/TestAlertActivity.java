/*
 * Stand-in for the maker's test-alert screen (an outside library's activity): it shows the alert
 * content it is started with (title, body and two buttons, each {"text": ...}) and closes on
 * either button.
 */
package com.tormerio.app.testAlert;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class TestAlertActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject content;
        try {
            content = new JSONObject(String.valueOf(getIntent().getStringExtra("JSONObject")));
        } catch (JSONException e) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        for (String part : new String[]{"title", "body"}) {
            TextView text = new TextView(this);
            text.setText(textOf(content, part));
            root.addView(text);
        }
        for (String part : new String[]{"button1", "button2"}) {
            Button button = new Button(this);
            button.setText(textOf(content, part));
            button.setOnClickListener(v -> finish());
            root.addView(button);
        }
        setContentView(root);
    }

    private static String textOf(JSONObject content, String part) {
        JSONObject object = content.optJSONObject(part);
        return object == null ? "" : object.optString("text");
    }
}
