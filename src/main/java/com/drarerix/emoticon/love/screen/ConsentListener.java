package com.drarerix.emoticon.love.screen;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Turns consent state changes into analytics on/off decisions.
 */
final class ConsentListener
  implements GdprConsentManager.GdprStateListener
{
  private final LauncherApplication app;
  
  ConsentListener(LauncherApplication app)
  {
    this.app = app;
  }
  
  @Override
  public final void onStateChanged(GdprConsentManager.ConsentState previous, GdprConsentManager.ConsentState current)
  {
    LauncherApplication app = this.app;
    // Collection starts only when consent is ACCEPTED and the policy also allows it.
    if (current == GdprConsentManager.ConsentState.ACCEPTED && AnalyticsGate.isEnabled())
    {
      // The app is notified before Firebase collection is switched on.
      app.onConsentAccepted();
      FirebaseAnalytics.getInstance(app).setAnalyticsCollectionEnabled(true);
      if (FeatureFlags2.isEnabled(app))
      {
        LauncherApplication.startDataCollection();
        FeastManager.getInstance();
        FeastManager.enableLogging();
      }
    }
    // Withdrawing a previously accepted consent terminates the process
    if ((!FeatureFlags2.isEnabled(app)) && ((previous == GdprConsentManager.ConsentState.ACCEPTED) && (current != previous))) {
      System.exit(0);
    }
  }
}
