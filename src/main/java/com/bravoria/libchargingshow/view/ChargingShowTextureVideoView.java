package com.bravoria.libchargingshow.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a local video file on a TextureView, so that it can sit under covers and texts of the
 * charging show. A path is opened once the surface is there; it plays when start() or play() asked
 * for it, or at once while autoStart is on.
 */
public class ChargingShowTextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = ChargingShowTextureVideoView.class.getSimpleName();

    /** Plays as soon as the video is prepared, without a call to start(). */
    public boolean autoStart = true;

    private MediaPlayer player;
    private Surface surface;
    private String videoPath;
    private boolean looping;
    private boolean prepared;
    private boolean playWanted;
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
        setSurfaceTextureListener(this);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    public void setPlayListener(PlayListener listener) {
        this.playListener = listener;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setVideoPath(String path) {
        if (TextUtils.equals(path, videoPath) && player != null) {
            return;
        }
        videoPath = path;
        openVideo();
    }

    /** Plays the video set by setVideoPath, now or once it is prepared. */
    public void start() {
        playWanted = true;
        if (player == null) {
            openVideo();
        } else if (prepared) {
            play();
        }
    }

    /** Plays the prepared video. */
    public void play() {
        playWanted = true;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        playWanted = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (prepared) {
            play();
        }
    }

    public void release() {
        playWanted = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void openVideo() {
        if (TextUtils.isEmpty(videoPath) || surface == null) {
            return;
        }
        release();
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setLooping(looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playListener != null) {
                    playListener.onPrepared();
                }
                if (autoStart || playWanted) {
                    play();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && playListener != null) {
                    playListener.onFirstFrame();
                }
                return false;
            }
        });
        try {
            player.setDataSource(videoPath);
            player.prepareAsync();
        } catch (Exception e) {
            // A file that can't be read leaves the view as it is (its cover stays on top).
            Log.w(TAG, "can't play " + videoPath, e);
            release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
