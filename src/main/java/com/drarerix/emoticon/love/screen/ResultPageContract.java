/*
 * Holds the view interface for the result page, which exposes the host activity, displays result
 * or guide cards along with their ads, and declares a release call.
 */
package com.drarerix.emoticon.love.screen;

import android.app.Activity;

import java.util.List;

public final class ResultPageContract {
  public interface ResultPageView {
    Activity getActivity();

    void showCards(final int firstCardPosition, InterstitialAd2 interstitialAd, InterstitialAdView interstitialAdView, ExpressAdView expressAdView, NativeAd2 banner, List<AdItem> removeAdItems);

    void showGuideCards(List<AdItem> adItems, ExpressAdView expressAdView, NativeAd2 banner);

    void release();
  }
}
