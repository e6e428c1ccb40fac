/*
 * Singleton that holds the audio and vibrator services and the current keyboard settings for key
 * feedback. applySettings swaps in new settings, recomputes soundOn, and releases SoundPlayer's
 * loaded sounds when sound cannot play.
 */
package com.drarerix.emoticon.love.screen;

import android.content.Context;
import android.media.AudioManager;
import android.os.Vibrator;

public final class KeyboardFeedback {

    private static KeyboardFeedback instance;

    /**
     * Cached result of canPlaySound from the last applySettings call.
     */
    public boolean soundOn;

    public SoundPlayer soundPlayer;
    public AudioManager audioManager;
    public Vibrator vibrator;

    public KeyboardSettings settings;

    /**
     * Created lazily on first call, with a second null check inside the lock.
     */
    public static KeyboardFeedback getInstance() {
        if (instance == null) {
            synchronized (KeyboardFeedback.class) {
                if (instance == null) {
                    instance = new KeyboardFeedback();
                }
            }
        }
        return instance;
    }

    private KeyboardFeedback() {
        soundPlayer = SoundPlayer.getInstance();
        audioManager = (AudioManager) MainApplication.getAppContext()
                .getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) MainApplication.getAppContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        // Settings are read once here. After that only applySettings replaces them.
        settings = SettingsHolder.getInstance().settings;
    }

    public final boolean canPlaySound() {
        // Silent and vibrate ringer modes both give false, even with sound enabled.
        return this.settings != null && this.settings.soundEnabled && this.audioManager != null && this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    /**
     * This method does not check soundOn, so callers decide whether to play.
     */
    public final void playKeySound(int primaryCode) {
        if (settings != null) {
            int code;
            // Space, delete and enter get their own framework effects, and every other code plays
            // the standard keypress.
            switch (primaryCode) {
                case Key.CODE_SPACE:
                    code = AudioManager.FX_KEYPRESS_SPACEBAR;
                    break;
                case Key.CODE_DELETE:
                    code = AudioManager.FX_KEYPRESS_DELETE;
                    break;
                case Key.CODE_ENTER:
                    code = AudioManager.FX_KEYPRESS_RETURN;
                    break;
                default:
                    code = AudioManager.FX_KEYPRESS_STANDARD;
                    break;
            }
            // Volume comes from the current settings on each call.
            audioManager.playSoundEffect(code, settings.keySoundVolume);
        }
    }

    public final void applySettings(KeyboardSettings keyboardSettings) {
        settings = keyboardSettings;
        soundOn = canPlaySound();
        if (!soundOn) {
            soundPlayer.releaseSounds();
        }
    }
}
