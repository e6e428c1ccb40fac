package com.google.firebase.auth;

/** Stand-in for a signed-in Firebase account (see FirebaseAuth). */
public class FirebaseUser {
}
