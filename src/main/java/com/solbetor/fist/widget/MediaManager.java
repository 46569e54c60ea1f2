/*
 * Plays audio files through one static MediaPlayer shared by every caller, so starting a new clip
 * stops the one before it. playSound creates the player on first use and resets it on later calls.
 * reset stops playback but keeps the player, while release frees it so the next playSound builds a
 * fresh one.
 */
package com.solbetor.fist.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time through a single shared MediaPlayer.
 */
public class MediaManager {

    private static MediaPlayer mMediaPlayer;

    /**
     * prepare runs synchronously before start; if the path cannot be read or played, the exception
     * is only printed and no clip plays.
     */
    public static void playSound(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reset() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
        }
    }

    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            // Clearing the field makes the next playSound create a new player instead of touching
            // a released one.
            mMediaPlayer = null;
        }
    }
}
