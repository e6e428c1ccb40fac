/*
 * Info listener for the ad's video view that swaps the dark placeholder background for the
 * transparent color when the player reports its first rendered frame. It returns false, so the
 * event is not consumed.
 */
package net.vallara.feast.ui.ad;

import android.media.MediaPlayer;

import com.drarerix.emoticon.love.screen.R;

final class FeastAdView$1 implements MediaPlayer.OnInfoListener {
    final FeastAdView val$adView;

    FeastAdView$1(FeastAdView adView) {
        val$adView = adView;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int what, int extra) {
        // Once frames are drawn, the dim
        // placeholder background is cleared.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
            this.val$adView.videoView.setBackgroundColor(this.val$adView.context.getResources().getColor(R.color.transparent_background));
        return false;
    }
}
