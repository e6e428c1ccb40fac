// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.ads.mediation.admob;

/** The AdMob network adapter; requests key their extras bundle by this class. */
public final class AdMobAdapter {
}
