/*
 * Keeps one process-wide MediaPlayer that loops a video from a URL onto a SurfaceTexture. play can
 * resume a paused player for the same URL and texture, leave a running one alone, or tear down and
 * rebuild the player and its Surface; release frees both. A broadcast receiver sets a suspended
 * flag on SUSPEND. On RESUME it replays the last remembered request if that request's texture is
 * still reachable. Only getInstance is synchronized; the other fields are read and written without
 * locks.
 */
package com.drarerix.emoticon.love.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class MediaPlayerManager {
   /**
    * Guards lazy creation of the singleton in getInstance.
    */
   private static Object lock = new Object();
   private static MediaPlayerManager instance;
   public MediaPlayer player;
   public String currentUrl;
   /**
    * The toString of the texture last attached, or empty when none was given; play compares it to
    * decide whether a paused player can simply resume.
    */
   public String surfaceId;
   /**
    * Last request made while not suspended, kept so a RESUME broadcast can replay it.
    */
   public PlaybackRequest pendingRequest;
   /**
    * play resumes the existing player only while this is true, and clears it on every path that
    * starts playback.
    */
   public boolean paused;
   private boolean suspended;
   private BroadcastReceiver receiver;
   private Surface surface;

   private MediaPlayerManager() {
      this.paused = false;
      this.suspended = false;
      this.receiver = new BroadcastReceiver() {
         @Override
         public final void onReceive(Context context, Intent intent) {
            if (PlaybackActions.SUSPEND.equals(intent.getAction())) {
               MediaPlayerManager.this.suspended = true;
            } else if (PlaybackActions.RESUME.equals(intent.getAction())) {
               // Restart the last request once playback resumes, if its surface is still alive
               if (MediaPlayerManager.this.suspended && MediaPlayerManager.this.pendingRequest != null && MediaPlayerManager.this.pendingRequest.surfaceRef.get() != null) {
                  MediaPlayerManager.this.play(MediaPlayerManager.this.pendingRequest.surfaceRef.get(), MediaPlayerManager.this.pendingRequest.url, MediaPlayerManager.this.pendingRequest.listenerRef.get());
               }

               MediaPlayerManager.this.suspended = false;
            }

         }
      };
      // Both filters route to the same receiver, registered on the application context so it is
      // not tied to any activity.
      MainApplication.getAppContext().registerReceiver(this.receiver, new IntentFilter(PlaybackActions.SUSPEND));
      MainApplication.getAppContext().registerReceiver(this.receiver, new IntentFilter(PlaybackActions.RESUME));
   }

   /**
    * The first call constructs the manager, which also registers its broadcast receivers.
    */
   public static MediaPlayerManager getInstance() {
      synchronized(lock) {
         if (instance == null) {
            instance = new MediaPlayerManager();
         }

         return instance;
      }
   }

   /**
    * A null or empty url returns at once. Otherwise the request is recorded, and playback is then
    * either left running, resumed, or rebuilt from scratch.
    */
   public final void play(SurfaceTexture texture, String url, PlaybackListener listener) {
      if (!TextUtils.isEmpty(url)) {
         final PlaybackRequest request = new PlaybackRequest(texture, listener, url);
         // While suspended, the request is not remembered and the player is freed. Because release
         // nulls the player and clears paused, the code below always builds a new one.
         if (this.suspended) {
            this.release();
         } else {
            this.pendingRequest = request;
         }

         // Nothing happens when the same URL is already playing. For example, play(t, url) while
         // url plays returns here, but a different url rebuilds the player.
         if (!TextUtils.equals(url, this.currentUrl) || this.player == null || !this.player.isPlaying()) {
            // Texture identity is judged by toString; a null texture matches the empty surfaceId
            // stored when no texture was given.
            if (this.paused && this.player != null && TextUtils.equals(url, this.currentUrl) && TextUtils.equals(texture != null ? texture.toString() : "", this.surfaceId)) {
               this.player.start();
               this.paused = false;
            } else {
               this.paused = false;
               boolean noPlayer;
               if (this.player == null) {
                  noPlayer = true;
               } else {
                  noPlayer = false;
               }

               // The old player is reset and released before a new one is made, and the old
               // Surface is released too, so only one of each is ever held.
               if (!noPlayer) {
                  this.player.reset();
                  this.player.release();
               }

               if (this.surface != null) {
                  this.surface.release();
                  this.surface = null;
               }

               this.player = new MediaPlayer();

               try {
                  if (texture != null) {
                     this.surface = new Surface(texture);
                     this.player.setSurface(this.surface);
                     this.surfaceId = texture.toString();
                  } else {
                     this.surfaceId = "";
                     this.player.setSurface(null);
                  }

                  this.player.setDataSource(url);
                  this.player.setLooping(true);
                  // Preparation is asynchronous; playback begins from the prepared callback, not
                  // here.
                  this.player.prepareAsync();
                  this.currentUrl = url;
                  this.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                     @Override
                     public final void onPrepared(MediaPlayer mediaPlayer) {
                        MediaPlayerManager.this.player.start();
                     }
                  });
                  this.player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                     @Override
                     public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                        // Only the first rendered frame is reported. The listener is weakly held
                        // and is skipped if it has been collected; returning false leaves the
                        // event unhandled.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                           PlaybackListener requestListener = request.listenerRef.get();
                           if (requestListener != null) {
                              requestListener.onRenderingStart();
                           }
                        }

                        return false;
                     }
                  });
               } catch (IOException | IllegalStateException e) {
                  // Failures are only logged; the newly created, unprepared player stays in the
                  // field.
                  ThrowableExtension.printStackTrace(e);
               }
            }

         }
      }
   }

   /**
    * Frees the player and Surface and clears paused and currentUrl. surfaceId and pendingRequest
    * are kept, so a later RESUME can still replay the request.
    */
   public final void release() {
      if (this.player != null) {
         this.player.setOnVideoSizeChangedListener(null);
         this.player.release();
         this.player = null;
      }

      if (this.surface != null) {
         this.surface.release();
         this.surface = null;
      }

      this.paused = false;

      this.currentUrl = null;
   }

   /**
    * Applies only to the current player; when play builds a new player, this listener is not
    * carried over.
    */
   public final void setVideoSizeListener(MediaPlayer.OnVideoSizeChangedListener listener) {
      if (this.player != null) {
         this.player.setOnVideoSizeChangedListener(listener);
      }

   }

   /**
    * Holds the texture and listener through weak references so a remembered request does not keep
    * them alive.
    */
   public static final class PlaybackRequest {
      public WeakReference<SurfaceTexture> surfaceRef;
      WeakReference<PlaybackListener> listenerRef;
      String url;

      public PlaybackRequest(SurfaceTexture texture, PlaybackListener listener, String url) {
         this.surfaceRef = new WeakReference<>(texture);
         this.listenerRef = new WeakReference<>(listener);
         this.url = url;
      }
   }
}
