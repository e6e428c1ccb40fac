/*
 * Settings screen with one switch that mirrors whether consent is ACCEPTED. Tapping the row while
 * the switch is on opens a ConfirmDialog whose accept and cancel listeners receive this activity.
 * Tapping it while the switch is off clicks the switch, which reaches onCheckedChanged and records
 * consent as granted. Turning the switch off is not recorded here. Open dialogs are dismissed in
 * onDestroy.
 */
package com.drarerix.emoticon.love.screen.desktop.gdpr;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.drarerix.emoticon.love.screen.ConfirmAcceptListener;
import com.drarerix.emoticon.love.screen.ConfirmCancelListener;
import com.drarerix.emoticon.love.screen.ConfirmDialog;
import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.PolicyDialogFragment;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.ToolbarActivity;

public class DataUsageSettingsActivity extends ToolbarActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    public SwitchCompat switchView;
    public ConfirmDialog confirmDialog;
    public PolicyDialogFragment policyDialog;
    private View rowView;

    /**
     * Ends the whole process with status 0, not just this activity.
     */
    public final static void exitApp() {
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switchView = (SwitchCompat) findViewById(R.id.vc);
        // The listener is attached before setChecked, so restoring a checked switch also calls
        // setGrantedState(true).
        switchView.setOnCheckedChangeListener(this);
        switchView.setChecked(GdprConsentManager.getState() == GdprConsentManager.ConsentState.ACCEPTED);
        rowView = findViewById(R.id.vb);
        rowView.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
        // The policy fragment is dismissed only while the activity isn't finishing;
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws once state has been
        // saved.
        if (policyDialog != null && !isFinishing()) {
            policyDialog.dismissAllowingStateLoss();
            policyDialog = null;
        }
    }

    @Override
    public final int getTitleRes() {
        return R.string.w0;
    }

    @Override
    public final int getContentLayout() {
        return R.layout.c7;
    }

    @Override
    public void onClick(View v) {
        if (v == rowView) {
            if (switchView.isChecked()) {
                // Created on the first tap and reused on later taps.
                if (confirmDialog == null) {
                    confirmDialog = new ConfirmDialog(this);
                    confirmDialog.acceptListener = new ConfirmAcceptListener(DataUsageSettingsActivity.this);
                    confirmDialog.cancelListener = new ConfirmCancelListener(DataUsageSettingsActivity.this);
                }
                confirmDialog.show();
            } else {
                // performClick toggles the switch the same way a direct tap would, so
                // onCheckedChanged runs with isChecked true.
                switchView.performClick();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == switchView) {
            // Only a change to checked is acted on; a change to unchecked is ignored.
            if (isChecked) {
                GdprConsentManager.setGrantedState(true);
            }
        }
    }
}
