/*
 * Asks for a spam tag for the last call's number. The keyboard opens at once, and Cancel closes
 * the screen. Send rejects empty text with a toast. Otherwise, when the idle config is not
 * markable, it replaces any pending PhoneNumberRequest on the controller with one for the
 * controller's phone number and the tag, then finishes.
 */
package com.eltaria.assistant.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.drarerix.emoticon.love.screen.CallIdleController;
import com.drarerix.emoticon.love.screen.MarkSpamListener;
import com.drarerix.emoticon.love.screen.PhoneNumberRequest;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ScreenConfig;
import com.drarerix.emoticon.love.screen.ToastHelper;

public class MarkAsSpamActivity extends Activity {
    EditText tagInput;
    ScreenConfig callManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.acb_phone_call_alert_mark_as_spam);

        callManager = CallIdleController.getInstance().getConfig();

        tagInput = (EditText) findViewById(R.id.edit_text);
        // Resizes the window so the buttons stay above the keyboard, which SHOW_FORCED opens right
        // away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tagInput.requestFocus();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(tagInput, InputMethodManager.SHOW_FORCED);

        findViewById(R.id.spam_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.send_tag_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = tagInput.getText().toString();
                // Empty input leaves the activity open so the user can type a tag.
                if (TextUtils.isEmpty(tag)) {
                    ToastHelper.show(R.string.acb_phone_mark_as_spam_empty_toast,
                            Toast.LENGTH_SHORT);
                    return;
                }
                // When the config reports markable, this branch sends no request and the activity
                // just finishes.
                if (callManager.getIdleState().isMarkable()) {
                    callManager.getTracker();
                    CallIdleController.getInstance();
                } else {
                    CallIdleController controller = CallIdleController.getInstance();
                    // detach and drop a request that is still pending
                    if (controller.markRequest != null) {
                        controller.markRequest.listener = null;
                        controller.markRequest = null;
                    }
                    // A request is built only when the controller holds an app context. The number
                    // comes from controller.phoneNumber, which the call listener sets at idle.
                    if (controller.appContext != null) {
                        controller.markRequest = new PhoneNumberRequest(controller.phoneNumber,
                                new String[]{tag}, new MarkSpamListener(controller));
                        controller.markRequest.execute();
                    }
                }
                // Any non-empty tag closes the screen, whether or not a request was sent.
                finish();
            }
        });
    }
}
