// Stand-in for Google Mobile Ads (play-services-ads), an ad service that is not rebuilt here.
package com.google.android.gms.ads.reward;

/** The reward a watched video grants. */
public interface RewardItem {
    String getType();

    int getAmount();
}
