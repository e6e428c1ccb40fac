/*
 * On creation, if consent is not ACCEPTED, shows the agree-style consent dialog with the privacy
 * policy URL read from remote config under Application, PrivacyPolicyURL. Accepting records
 * consent as granted, while declining changes no state, and the rest of the screen is as
 * GuideActivity sets it up.
 */
package com.drarerix.emoticon.love.screen.desktop.gdpr;

import android.os.Bundle;

import com.drarerix.emoticon.love.screen.GdprConsentManager;
import com.drarerix.emoticon.love.screen.GuideActivity;
import com.drarerix.emoticon.love.screen.RemoteConfig;

public class GdprEmptyActivity extends GuideActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (GdprConsentManager.getState() != GdprConsentManager.ConsentState.ACCEPTED) {
            GdprConsentManager.showConsentDialog(
                    this, GdprConsentManager.AlertStyle.AGREE_STYLE,
                    RemoteConfig.getString("", new String[]{"Application", "PrivacyPolicyURL"}),
                    new GdprConsentManager.ConsentCallback() {
                        @Override
                        public final void onAccept() {
                            GdprConsentManager.setGrantedState(true);
                        }

                        @Override
                        public final void onDecline() {

                        }
                    });
        }
    }

}
