/*
 * Launcher desktop settings screen. It has rows that open icon settings, a desktop grid dialog and
 * an icon pack dialog, a switch for hotseat app labels, and an account row for Firebase email
 * sign-in or sign-out. onResume reloads the summaries and the switch state from stored preferences
 * each time the screen shows, and marks that update so it is not treated as a user toggle. A user
 * toggle is logged, saved through FeatureConfig, posted on EventBus and passed to SettingsSync.
 * Sign-in results come back through onActivityResult, which tells SettingsSync and updates the
 * account icon.
 */
package com.drarerix.emoticon.love.screen.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.firebase.ui.auth.AuthUI;
import com.google.firebase.auth.FirebaseAuth;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.AppConfig2;
import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.ComponentInfo;
import com.drarerix.emoticon.love.screen.DesktopGridDialog;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.FeatureConfig;
import com.drarerix.emoticon.love.screen.IconPackDialog;
import com.drarerix.emoticon.love.screen.PrefsManager;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.SettingsSync;
import com.drarerix.emoticon.love.screen.SignOutClickListener;
import com.drarerix.emoticon.love.screen.ToastHelper;
import com.drarerix.emoticon.love.screen.ToolbarActivity;
import com.drarerix.emoticon.love.screen.settings.icon.IconSettingsActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DesktopSettingsActivity extends ToolbarActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static final String TAG = DesktopSettingsActivity.class.getSimpleName();
    public ImageView accountIcon;
    private SwitchCompat hotseatLabelSwitch;
    /**
     * True only while onResume restores the switch state, so onCheckedChanged can ignore that
     * programmatic change.
     */
    private boolean updatingSwitch;

    public static String getTag() {
        return TAG;
    }

    @Override
    public final int getContentLayout() {
        return R.layout.c8;
    }

    @Override
    public final int getTitleRes() {
        return R.string.r4;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.vd).setOnClickListener(this);
        findViewById(R.id.ve).setOnClickListener(this);
        findViewById(R.id.vh).setOnClickListener(this);
        findViewById(R.id.vk).setOnClickListener(this);
        findViewById(R.id.vm).setOnClickListener(this);
        this.hotseatLabelSwitch = (SwitchCompat) findViewById(R.id.vl);
        this.hotseatLabelSwitch.setOnCheckedChangeListener(this);
        this.accountIcon = (ImageView) findViewById(R.id.vn);
        // The signed-in image is set only when a user exists at creation. Otherwise the layout's
        // default image stays until a successful sign-in result.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            this.accountIcon.setImageResource(R.drawable.ic_firebase_user_signed_in);
        }
    }

    public void onResume() {
        super.onResume();
        // This is set before setChecked below and cleared after it. Without it, restoring the
        // stored value would log, save, broadcast and sync as if the user had toggled the switch.
        this.updatingSwitch = true;
        ((TextView) findViewById(R.id.vg)).setText(PrefsManager.getInstance(AppContext2.context).getString("desktop_grid", ""));
        // Choices 0 and 1 show fixed labels, 2 shows the selected pack's label, and any
        // other value shows blank. An unset preference, or a chosen pack that is gone, reads as 0.
        int i = PrefsManager.getInstance(AppContext2.context).getInt("icon_pack_choice", 0);
        i = i == 2 && AppConfig2.getInstance().iconPackInfo == null ? 0 : i;
        TextView textView = (TextView) findViewById(R.id.vj);
        String string;
        switch (i) {
            case 0:
                string = getString(R.string.xb);
                break;
            case 1:
                string = getString(R.string.xc);
                break;
            case 2:
                string = String.valueOf(AppConfig2.getInstance().iconPackInfo.label);
                break;
            default:
                string = "";
                break;
        }
        textView.setText(string);
        // setChecked only calls onCheckedChanged when the state actually changes, and the flag
        // above covers that case.
        this.hotseatLabelSwitch.setChecked(FeatureConfig.isHotseatLabelVisible());
        this.updatingSwitch = false;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vd:
                AnalyticsLogger.logEvent("LauncherSettings_IconSetting_Clicked");
                startActivity(new Intent(this, IconSettingsActivity.class));
                return;
            case R.id.ve:
                AnalyticsLogger.logEvent("LauncherSettings_DesktopGrid_Clicked");
                DesktopGridDialog dialog = new DesktopGridDialog(this, this.hotseatLabelSwitch);
                dialog.showDialog();
                return;
            case R.id.vh:
                new IconPackDialog(this).showDialog();
                return;
            case R.id.vk:
                // Tapping the whole row toggles the switch through performClick. The change then
                // reaches onCheckedChanged exactly as a direct tap on the switch would.
                this.hotseatLabelSwitch.performClick();
                return;
            case R.id.vm:
                // With no current user, the row starts sign-in with email as the only provider.
                // With a user, it shows a confirmation dialog whose positive button hands off to
                // SignOutClickListener and whose cancel button only dismisses.
                if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                    AuthUI instance = AuthUI.getInstance();
                    // Request code 12 is handled in onActivityResult
                    startActivityForResult(instance.createSignInIntentBuilder().setAvailableProviders(Collections.singletonList(new AuthUI.IdpConfig.EmailBuilder().build())).build(), 12);
                    AnalyticsLogger.logEvent("SyncDesktopSettings_Icon_Click", new String[]{"type", "loggedOut"});
                    return;
                }
                new AlertDialog.Builder(this, R.style.h4).setTitle(R.string.c9k).setPositiveButton(R.string.c9i, new SignOutClickListener(this)).setNegativeButton(android.R.string.cancel, (d, which) -> dismissDialog(d)).show();
                AnalyticsLogger.logEvent("SyncDesktopSettings_LogOut_PopUp_Show");
                AnalyticsLogger.logEvent("SyncDesktopSettings_Icon_Click", new String[]{"type", "loggedIn"});
                return;
            default:
                return;
        }
    }

    /**
     * Backs the cancel button's lambda in the sign-out dialog. It only closes the dialog and
     * leaves the sign-in state unchanged.
     */
    public static final void dismissDialog(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // The check reacts only to the hotseat switch and only to user changes. The steps run in
        // order: log the event, store the new value, post the visibility event, then pass the
        // value to SettingsSync.
        if (compoundButton == this.hotseatLabelSwitch && !this.updatingSwitch) {
            AnalyticsLogger.logEvent("LauncherSettings_HotseatLabel_Clicked", new String[]{"type", z ? "Visible" : "Invisible"});
            FeatureConfig.setHotseatLabelVisible(z);
            EventBus.post("hotseat_app_label_visibility_changed");
            SettingsSync.onHotseatLabelChanged(z);
        }
    }

    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 12 matches the sign-in request code. Only RESULT_OK counts as signed in, and a
        // cancelled or failed sign-in shows the c9h toast instead.
        if (i == 12) {
            if (i2 == Activity.RESULT_OK) {
                // SettingsSync is notified first, then the icon switches to its signed-in image
                // and the success toast c9l appears.
                SettingsSync.onSignedIn();
                this.accountIcon.setImageResource(R.drawable.ic_firebase_user_signed_in);
                ToastHelper.showToast(R.string.c9l, 0);
                return;
            }
            ToastHelper.showToast(R.string.c9h, 0);
        }
    }

    /**
     * Pairs a ComponentInfo with two public, mutable sets of component names for inclusion and
     * exclusion. Both sets start empty.
     */
    public static final class ComponentFilter {
        public Set<ComponentName> excludedComponents = new HashSet();
        public Set<ComponentName> includedComponents = new HashSet();
        public ComponentInfo info;

        public ComponentFilter(ComponentInfo componentInfo) {
            this.info = componentInfo;
        }
    }
}
