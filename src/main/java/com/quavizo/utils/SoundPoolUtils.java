/*
 * Plays short sounds through two SoundPools. One holds up to eight syllable samples, loaded by
 * init(SparseIntArray) and played by key. The other holds a single click sound, loaded by init()
 * and played by play(). A key can repeat only after setOut(true), and an optional listener hears
 * of each syllable played.
 */
package com.quavizo.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.IntRange;
import android.support.annotation.Size;
import android.util.SparseIntArray;

import com.quavizo.App;
import com.quavizo.R;

import java.lang.ref.WeakReference;

public class SoundPoolUtils implements SoundPool.OnLoadCompleteListener {
    /**
     * The instance is held weakly, so an unreferenced one may be collected, and getInstance() then
     * returns a new one with no pools or listener.
     */
    private static volatile WeakReference<SoundPoolUtils> instance;
    private int clickSoundId;
    private SoundPool clickSoundPool;
    private Context context = App.getContext();
    private boolean loaded;
    /**
     * The last key played. It stays 0 until a syllable plays, so at first no key from 1 to 8
     * matches it.
     */
    private int newest;
    private boolean outed = true;
    private SoundPool soundPool;
    private OnPlaySyllableListener syllableListener;

    public interface OnPlaySyllableListener {
        void onPlaySyllable(@IntRange(from = 1, to = 8) int syllable);
    }

    private SoundPoolUtils() {
    }

    private void playSyllable(@IntRange(from = 1, to = 8) int keyId) {
        if (this.soundPool != null) {
            // Plays at full volume on both channels, priority 1, with no loop and at normal rate.
            // Clearing outed then blocks repeats of this key.
            this.soundPool.play(keyId, 1.0f, 1.0f, 1, 0, 1.0f);
            this.newest = keyId;
            this.outed = false;
            if (this.syllableListener != null) {
                this.syllableListener.onPlaySyllable(keyId);
            }
        }
    }

    public static SoundPoolUtils getInstance() {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new SoundPoolUtils());
        }
        return instance.get();
    }

    public int getNewest() {
        return this.newest;
    }

    public void init(@Size(max = 8, min = 1) SparseIntArray soundArray) {
        // Cleared so that play(key) ignores every key until the new pool reports a completed load.
        this.loaded = false;
        // This allows 8 simultaneous streams on the music stream, with quality 0.
        this.soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
        for (int i = 0; i < soundArray.size(); i++) {
            // The IDs returned by load() are not kept. play(key) passes key straight to the pool
            // as a sample ID, so keys must match the IDs this pool assigns.
            this.soundPool.load(this.context, soundArray.valueAt(i), 1);
        }
        this.soundPool.setOnLoadCompleteListener(this);
    }

    public boolean isOuted() {
        return this.outed;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Any completed sample, whatever its status, marks the pool as ready.
        this.loaded = true;
    }

    public void play() {
        if (this.clickSoundPool != null) {
            this.clickSoundPool.play(this.clickSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    public void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
            // Set to null so that later plays do nothing. loaded stays true, but playSyllable
            // checks the pool first.
            this.soundPool = null;
        }
        if (this.clickSoundPool != null) {
            this.clickSoundPool.release();
            this.clickSoundPool = null;
        }
    }

    /**
     * Releases only the syllable pool, so the click sound can still be played.
     */
    public void releaseSoundPool() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    public void setOut(boolean out) {
        this.outed = out;
    }

    public void setPlaySyllableListener(OnPlaySyllableListener listener) {
        this.syllableListener = listener;
    }

    public void play(@IntRange(from = 1, to = 8) int key) {
        if (this.loaded) {
            // For example, play(3) plays and sets outed to false. A second play(3) is then skipped
            // until setOut(true), while play(4) plays at once.
            if (this.newest == key) {
                if (this.outed) {
                    playSyllable(key);
                }
            } else {
                playSyllable(key);
            }
        }
    }

    public void init() {
        this.clickSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        this.clickSoundId = this.clickSoundPool.load(this.context, R.raw.click, 1);
    }
}
