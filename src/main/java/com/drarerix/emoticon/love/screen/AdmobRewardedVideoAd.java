package com.drarerix.emoticon.love.screen;

/**
 * A rewarded video that AdMob loaded: showing it plays the app's one AdMob video; the manager
 * tells it when it opened, rewarded and closed.
 */
public class AdmobRewardedVideoAd extends RewardAd implements RewardedAdLoader.LoadedAd {
    private Object video;

    public AdmobRewardedVideoAd(AdConfig3 config) {
        super(config);
    }

    @Override
    public void attach(Object video) {
        this.video = video;
    }

    @Override
    public void load() {
        AdmobRewardedVideoManager.getInstance().show(this);
    }

    void onOpened() {
        if (listener != null) {
            listener.onShown();
        }
    }

    void onClosed() {
        onClose();
        dismiss();
    }

    @Override
    protected void release() {
        super.release();
        video = null;
    }
}
