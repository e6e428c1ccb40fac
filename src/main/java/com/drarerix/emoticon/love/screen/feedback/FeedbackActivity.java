package com.drarerix.emoticon.love.screen.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.FeedbackSender;
import com.drarerix.emoticon.love.screen.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the user's feedback (and an optional e-mail address) and sends it to the server.
 */
public class FeedbackActivity extends Activity {

    private EditText contentInput;
    private EditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentInput = (EditText) findViewById(R.id.feedback_content);
        emailInput = (EditText) findViewById(R.id.feedback_email);
        InsideScrollableScrollView scrollView = (InsideScrollableScrollView) findViewById(R.id.feedback_scroll);
        contentInput.post(() -> scrollView.setScrollableDescendant(contentInput));
        findViewById(R.id.feedback_submit).setOnClickListener(v -> submit());
    }

    /**
     * Blank text sends nothing; otherwise the text goes out and the screen closes.
     */
    void submit() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> values = new HashMap<>();
        values.put("content", content);
        String email = emailInput.getText().toString().trim();
        if (!email.isEmpty()) {
            values.put("email", email);
        }
        values.put("launch_from", String.valueOf(getIntent().getIntExtra("launch_from", 0)));
        FeedbackSender.send(values);
        Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
        finish();
    }
}
