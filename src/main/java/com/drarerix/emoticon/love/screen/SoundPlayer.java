/*
 * Plays key sounds from files through a four-stream SoundPool that is built on first use. The
 * first request for a file starts an async load. onLoadComplete plays that sound and records its
 * id, so later requests play at once. pendingLoads maps pool ids to file names while loading, and
 * loadedSounds maps names to ids after a load succeeds.
 */
package com.drarerix.emoticon.love.screen;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseArray;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class SoundPlayer implements SoundPool.OnLoadCompleteListener {

    private static SoundPlayer instance;

    private SoundPool soundPool;

    private Map<String, Integer> loadedSounds = new HashMap<>();

    private SparseArray<String> pendingLoads = new SparseArray<>();

    private SoundPlayer() {
    }

    /**
     * Does nothing until some sound has finished loading. A load that completes after this has run
     * finds no pending name, and onLoadComplete unloads it.
     */
    final synchronized void releaseSounds() {
        if (!loadedSounds.isEmpty() && soundPool != null) {
            for (int soundId : loadedSounds.values()) {
                soundPool.unload(soundId);
            }

            loadedSounds.clear();
            pendingLoads.clear();
        }
    }

    private void initSoundPool() {
        if (soundPool == null) {
            // Both branches use 4 streams on the system stream.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool(4, AudioManager.STREAM_SYSTEM, 0);
            } else {
                soundPool = new SoundPool.Builder()
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                                .build()
                        )
                        .setMaxStreams(4)
                        .build();
            }

            soundPool.setOnLoadCompleteListener(this);
        }
    }

    static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }

        return instance;
    }

    /**
     * 根据不同的code，播放不同的sounds
     */
    public final void playSound(String name, int primaryCode) {
        /**
         * 初始化soundPool
         */
        initSoundPool();
        if (name == null) {
            return;
        }
        /**
         * 如果code > -1 且不是 -5，10,播放普通文本按键sound
         */
        if (primaryCode < 0 ||
                primaryCode == Key.CODE_DELETE ||
                primaryCode == Key.CODE_ENTER) {
            name += "_func_sound.ogg";
        } else {
            name += "_text_sound.ogg";
        }
        if (loadedSounds.containsKey(name)) {
            int soundId = loadedSounds.get(name);
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else if (!isPending(name)) {
            int soundId = soundPool.load(name, 1);
            // SoundPool.load returns 0 on failure, so only real ids are tracked.
            if (soundId > 0) {
                pendingLoads.put(soundId, name);
            }
        }
    }

    private boolean isPending(String name) {
        // Linear scan over the names in pendingLoads.
        for (int i = 0; i < pendingLoads.size(); i++) {
            if (name.equals(pendingLoads.valueAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        String sample = pendingLoads.get(sampleId);
        if (sample == null) {
            soundPool.unload(sampleId);
            return;
        }
        pendingLoads.remove(sampleId);
        // Status 0 means success: the sound is kept and the press that started the load is heard
        // now.
        if (status == 0) {
            loadedSounds.put(sample, sampleId);
            soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
        } else {
            File soundFile = new File(sample);
            boolean isExist = soundFile.exists();
        }
    }
}
