/*
 * Shows one emoji, passed as a serialized EmojiItem2 in "emoji_info". onStart plays the emoji's
 * downloaded media file in a looping MediaPlayer. If that file is missing or the player fails, it
 * shows the downloaded GIF instead, and when neither file exists the activity finishes. onStop
 * stops the GIF drawable and releases the player, so each start builds a fresh player. The share
 * button passes the item to EmojiShareHelper: on success the item moves to the front of the
 * "recents" list in settings and "update_recents" is posted; on timeout the activity finishes.
 */
package com.drarerix.emoticon.love.screen.emoji;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.drarerix.emoticon.love.screen.AppContext2;
import com.drarerix.emoticon.love.screen.AutopilotLogger;
import com.drarerix.emoticon.love.screen.AnalyticsLogger;
import com.drarerix.emoticon.love.screen.BaseDialogActivityLite;
import com.drarerix.emoticon.love.screen.EmojiDownloader;
import com.drarerix.emoticon.love.screen.EmojiItem2;
import com.drarerix.emoticon.love.screen.EmojiShareHelper;
import com.drarerix.emoticon.love.screen.EmojiShowPreparedListener;
import com.drarerix.emoticon.love.screen.EventBus;
import com.drarerix.emoticon.love.screen.GifDrawableResource;
import com.drarerix.emoticon.love.screen.GifImageTarget;
import com.drarerix.emoticon.love.screen.ImageLoader;
import com.drarerix.emoticon.love.screen.ImageOptions;
import com.drarerix.emoticon.love.screen.ImageRequestBuilder;
import com.drarerix.emoticon.love.screen.ImageRequestManager;
import com.drarerix.emoticon.love.screen.ImageTarget;
import com.drarerix.emoticon.love.screen.ListSerializer;
import com.drarerix.emoticon.love.screen.R;
import com.drarerix.emoticon.love.screen.RemoteSettings;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class EmojiShowActivity extends BaseDialogActivityLite implements View.OnClickListener {
    private static final String TAG = EmojiShowActivity.class.getSimpleName();
    /**
     * Read from the "collection_name" extra; used only as the value of the share analytics event.
     */
    private String collectionName;
    private EmojiItem2 emojiInfo;
    private GifImageView gifView;
    /**
     * Held only while media playback is set up or running; onStop, the error listener and the
     * IOException path each release it and set it back to null.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ca);
        findViewById(R.id.vx).setOnClickListener(this);
        findViewById(R.id.vz).setOnClickListener(this);
        this.gifView = (GifImageView) findViewById(R.id.vy);
        // The caller must supply "emoji_info": onStart and loadGif read its fields without a null
        // check.
        this.emojiInfo = (EmojiItem2) getIntent().getSerializableExtra("emoji_info");
        this.collectionName = getIntent().getStringExtra("collection_name");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // R.id.vx closes the screen; R.id.vz shares the current emoji.
            case R.id.vx:
                finish();
                return;
            case R.id.vz:
                AnalyticsLogger.logEvent("Emoji_Magic_Share_Click", true);
                EmojiShareHelper.shareStickerFromActivity(this, this.emojiInfo, new EmojiShareHelper.ShareCallback() {
                    @Override
                    public final void onShared(EmojiItem2 emojiItem) {
                        RemoteSettings settings = RemoteSettings.create(EmojiShowActivity.this, AppContext2.PREFS_NAME);
                        // Recents are stored as one string in the AppContext2.PREFS_NAME settings,
                        // with an empty string as the default when none were saved yet.
                        List<String> deserialize = ListSerializer.deserialize(settings.getStringFallback("recents", ""));
                        String itemKey = emojiItem.toString();
                        // Removing any existing copy first keeps each item in the list at most
                        // once. Example: recents [a, b, c] become [b, a, c] after sharing b, and
                        // [d, a, b, c] after sharing d.
                        if (deserialize.remove(itemKey)) {
                            String unused = EmojiShowActivity.TAG;
                        } else {
                            String unused2 = EmojiShowActivity.TAG;
                        }
                        // Move the shared item to the front of the recents list.
                        deserialize.add(0, itemKey);
                        // The list is saved before the event is posted, so anything reacting to
                        // "update_recents" that reads "recents" sees the new order.
                        settings.putStringCommit("recents", ListSerializer.serialize(deserialize));
                        EventBus.post("update_recents");
                        AnalyticsLogger.logEvent("Emoji_Tab_Share_Show", new String[]{EmojiShowActivity.this.collectionName});
                        AutopilotLogger.logTopicEvent("topic-1536904204150-678", "emoji_used_from_emoji_list");
                    }

                    @Override
                    public final void onTimeout() {
                        // A share that times out closes this screen.
                        EmojiShowActivity.this.finish();
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EmojiDownloader.EmojiDownloaderHolder.getInstance();
        // The media file is found by the item's fileName, while the GIF fallback in loadGif is
        // found by its id.
        String realPath = EmojiDownloader.getMediaPath(this.emojiInfo.fileName);
        if (new File(realPath).exists()) {
            this.mediaPlayer = new MediaPlayer();
            try {
                this.mediaPlayer.setDataSource(realPath);
                // Preparation runs asynchronously, and the prepared listener receives the player
                // later. Looping makes playback repeat until onStop releases it.
                this.mediaPlayer.prepareAsync();
                this.mediaPlayer.setLooping(true);
                this.mediaPlayer.setOnPreparedListener(new EmojiShowPreparedListener(this));
                // A file the player cannot decode falls back to the GIF, as a failed setDataSource does.
                this.mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    mp.release();
                    this.mediaPlayer = null;
                    loadGif();
                    return true;
                });
                return;
            } catch (IOException e) {
                e.printStackTrace();
                this.mediaPlayer.release();
                this.mediaPlayer = null;
                loadGif();
            }
        } else {
            loadGif();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // getDrawable is null when no GIF was loaded, for example while media playback is used, so
        // stop runs only on a loaded GIF.
        GifDrawableResource drawable = (GifDrawableResource) this.gifView.getDrawable();
        if (drawable != null) {
            drawable.stop();
        }
        // Clearing the field after release means the next onStart builds a new player, and
        // callbacks that check the field see no player.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    /**
     * Shows the GIF stored for the item's id; if that file is absent the activity finishes, so
     * with neither media nor GIF the screen closes.
     */
    public final void loadGif() {
        EmojiDownloader.EmojiDownloaderHolder.getInstance();
        String realPath = EmojiDownloader.getGifPath(this.emojiInfo.id);
        File file = new File(realPath);
        if (!file.exists()) {
            finish();
        } else {
            // The file is decoded as a GifDrawableResource through ImageLoader and delivered to a
            // GifImageTarget wrapping gifView.
            ImageRequestBuilder requestBuilder = ((ImageRequestManager) ImageLoader.with(this)).asType(GifDrawableResource.class).loadFile(file).transformWith(ImageOptions.DEFAULT);
            GifImageView imageView = this.gifView;
            requestBuilder.into(new GifImageTarget(imageView) {
                @Override
                public final void onResourceReady(Object obj, ImageTarget imageTarget) {
                    GifDrawableResource gifDrawable = (GifDrawableResource) obj;
                    gifDrawable.reset();
                    this.view.setImageDrawable(gifDrawable);
                    // If a player is still held when the GIF is ready, media playback starts at
                    // the same moment the GIF is put on the view.
                    if (EmojiShowActivity.this.mediaPlayer != null) {
                        String unused = EmojiShowActivity.TAG;
                        gifDrawable.getDuration();
                        EmojiShowActivity.this.mediaPlayer.getDuration();
                        EmojiShowActivity.this.mediaPlayer.start();
                    }
                }
            });
        }
    }
}
