package com.google.firebase.auth;

/**
 * Stand-in for the Firebase sign-in service, which is not rebuilt here: no account service
 * answers, so nobody is signed in, and signing out leaves nobody signed in.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
