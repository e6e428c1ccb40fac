package com.drarerix.emoticon.love.screen.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video (the welcome screen's intro from a resource uri, a charging show from a file) on a
 * TextureView, so it can sit under other views and fade with them.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = TextureVideoView.class.getSimpleName();

    private Uri uri;
    private Surface surface;
    protected MediaPlayer mediaPlayer;
    /** The open video's playback (VideoStartTask starts it); null while no video is open. */
    public Player player;
    protected boolean prepared;
    protected boolean playWanted;
    private boolean looping;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    /** Plays the video now, or as soon as it is prepared. */
    public void play() {
        playWanted = true;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void release() {
        playWanted = false;
        closePlayer();
    }

    private void closePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            player = null;
        }
    }

    private void openVideo() {
        if (uri == null || surface == null) {
            return;
        }
        closePlayer();
        mediaPlayer = new MediaPlayer();
        player = new Player();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setLooping(looping);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            onVideoPrepared();
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                onFirstFrame();
            }
            return false;
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "can't play " + uri, e);
            release();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        openVideo();
    }

    /** The open video is prepared: it plays if play() asked for it. */
    protected void onVideoPrepared() {
        if (playWanted) {
            play();
        }
    }

    protected void onFirstFrame() {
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

    /** The handle that others start the open video through. */
    public final class Player {
        public void play() {
            TextureVideoView.this.play();
        }
    }
}
