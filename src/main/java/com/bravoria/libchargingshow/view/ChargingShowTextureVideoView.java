package com.bravoria.libchargingshow.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.drarerix.emoticon.love.screen.view.TextureVideoView;

import java.io.File;

/**
 * Plays a local video file under covers and texts of the charging show. A path is opened once the
 * surface is there; it plays when start() or play() asked for it, or at once while autoStart is on.
 */
public class ChargingShowTextureVideoView extends TextureVideoView {
    /** Plays as soon as the video is prepared, without a call to start(). */
    public boolean autoStart = true;

    private String videoPath;
    private PlayListener playListener;

    /** Told when the video is ready to play and when its first frame shows. */
    public abstract static class PlayListener extends com.drarerix.emoticon.love.screen.VideoListener {
        public void onPrepared() {
        }

        public void onFirstFrame() {
        }
    }

    public ChargingShowTextureVideoView(Context context) {
        this(context, null);
    }

    public ChargingShowTextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargingShowTextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setVideoPath(String path) {
        if (TextUtils.equals(path, videoPath) && mediaPlayer != null) {
            return;
        }
        videoPath = path;
        openPath();
    }

    /** Plays the video set by setVideoPath, now or once it is prepared. */
    public void start() {
        if (mediaPlayer == null) {
            openPath();
        }
        play();
    }

    private void openPath() {
        setVideoURI(TextUtils.isEmpty(videoPath) ? null : Uri.fromFile(new File(videoPath)));
    }

    public void pause() {
        playWanted = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (prepared) {
            play();
        }
    }

    @Override
    protected void onVideoPrepared() {
        if (playListener != null) {
            playListener.onPrepared();
        }
        if (autoStart) {
            play();
        }
        super.onVideoPrepared();
    }

    @Override
    protected void onFirstFrame() {
        if (playListener != null) {
            playListener.onFirstFrame();
        }
    }
}
