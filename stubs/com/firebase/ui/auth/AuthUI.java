package com.firebase.ui.auth;

import android.content.Intent;
import android.provider.Settings;

import java.util.List;

/**
 * Stand-in for the FirebaseUI sign-in flow, which is not rebuilt here: the sign-in intent opens
 * the system's add-account screen, whose result the caller reads as a sign-in that did not
 * complete. The builder's names are the ones the app's code calls.
 */
public class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** A builder for the sign-in intent. */
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Builds the sign-in intent. */
    public class SignInIntentBuilder {
        private List<IdpConfig> providers;

        private SignInIntentBuilder() {
        }

        /** Sets the sign-in providers. */
        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            this.providers = providers;
            return this;
        }

        public Intent build() {
            return new Intent(Settings.ACTION_ADD_ACCOUNT);
        }
    }

    /** A sign-in provider. */
    public static class IdpConfig {
        /** Builds the e-mail provider. */
        public static class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
