/*
 * Plays one asset audio file at a time through a single shared MediaPlayer. playMusic records the
 * path and options, then calls playAsset, which either resumes a paused track or reloads the asset
 * and starts it. The start happens directly, or from onPrepared when preparation is asynchronous.
 * pause, start and stop act on the same player, and paused records whether a resume is possible.
 */
package com.quavizo.utils;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.quavizo.App;

import java.io.IOException;

public class Player implements MediaPlayer.OnPreparedListener {
    private static volatile Player instance;
    private String assetPath = "";
    private AssetManager assets;
    private boolean asyncPrepare;
    private boolean looping;
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean paused;

    public Player() {
        this.mediaPlayer.setOnPreparedListener(this);
        // App.getContext() must already return a context when the first Player is created.
        this.assets = App.getContext().getAssets();
    }

    private boolean playAsset() {
        // A paused player resumes where it stopped instead of reopening the asset.
        if (this.paused) {
            this.mediaPlayer.start();
            this.paused = false;
            return true;
        }
        try {
            AssetFileDescriptor fd = this.assets.openFd(this.assetPath);
            // reset() returns the player to its idle state, so a new data source can be set no
            // matter what it was doing before.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // The player keeps its own copy of the descriptor.
            fd.close();
            this.mediaPlayer.setLooping(this.looping);
            if (this.asyncPrepare) {
                this.mediaPlayer.prepareAsync();
            } else {
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            }
            return true;
        } catch (IOException ex) {
            // Any IOException from opening, setting or preparing the asset is reported only as
            // false.
            return false;
        }
    }

    public static Player getInstance() {
        if (instance == null) {
            synchronized (Player.class) {
                if (instance == null) {
                    instance = new Player();
                }
            }
        }
        return instance;
    }

    public boolean isPaused() {
        return this.paused;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.mediaPlayer.start();
    }

    public void pause() {
        if (this.mediaPlayer.isPlaying()) {
            this.paused = true;
            this.mediaPlayer.pause();
        }
    }

    public void playMusic(String assetPath, boolean looping, boolean asyncPrepare) {
        // For example, after pausing "a.mp3", playMusic("a.mp3") resumes it, but
        // playMusic("b.mp3") clears paused so that b loads from the start.
        if (!this.assetPath.equals(assetPath)) {
            this.paused = false;
        }
        this.assetPath = assetPath;
        this.asyncPrepare = asyncPrepare;
        this.looping = looping;
        playAsset();
    }

    public void start() {
        if (this.paused) {
            this.mediaPlayer.start();
            this.paused = false;
        }
    }

    public void stop() {
        if (this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.stop();
        }
    }
}
