/*
 * Plays one audio asset through a MediaPlayer that is created lazily. Allocate builds the object
 * and loads the asset. Play reloads if needed, prepares asynchronously and starts once prepared,
 * and Stop releases the player so the next Play starts from scratch. Every control method returns
 * false or zero instead of throwing when no player exists or a call fails, and logs through
 * RazorNativeActivity.Debug.
 */
package com.tordeno.dev.raz0r;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class Mp3Playback {

    private MediaPlayer MP3;
    private String Mp3FileName;
    /**
     * True from prepareAsync until onPrepared starts playback, so GetIsPlaying reports playing
     * during that gap.
     */
    private boolean IsLoading;

    /**
     * Private, so instances come only from Allocate, which keeps one only if Load succeeds.
     */
    private Mp3Playback(String Filename) throws IOException {
        MP3 = null;
        IsLoading = false;
        this.Mp3FileName = Filename;
    }

    /**
     * Returns the playback object as Object, or null when the name is null, the asset cannot be
     * opened or setup throws. The player is loaded but not prepared, so nothing is heard until
     * Play is called.
     */
    public static Object Allocate(String InFile) {
        if (InFile != null) {

            try {
                Mp3Playback playback = new Mp3Playback(InFile);

                if (playback.Load()) {
                    return playback;
                }
            } catch (Exception e) {
                RazorNativeActivity.Debug("Mp3Playback.Allocate file '" + InFile + "' was not found");
                RazorNativeActivity.Debug(e.toString());
            }
        } else {
            RazorNativeActivity.Debug("Mp3Playback.Allocate pFilename is NULL");
        }

        return null;
    }

    private boolean Load() {
        // If it is already loaded return true
        if (MP3 != null) {
            return true;
        }

        if (this.Mp3FileName != null) {
            // The player keeps its own copy of the descriptor, so it is closed after loading.
            try (AssetFileDescriptor afd = RazorNativeActivity.CurrentActivity.getAssets().openFd(this.Mp3FileName)) {
                MP3 = new MediaPlayer();
                MP3.setAudioStreamType(AudioManager.STREAM_MUSIC);
                MP3.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

                return true;
            } catch (Exception e) {
                // Any failure leaves MP3 null, so the next Load tries the asset again.
                this.IsLoading = false;
                if (MP3 != null) MP3.release();
                MP3 = null;
                RazorNativeActivity.Debug("Mp3Playback.load failed - " + e.toString() + "file:" + this.Mp3FileName);
            }
        }

        return false;
    }

    public boolean Pause() {
        try {
            if (MP3 != null) {
                MP3.pause();
                return true;
            }
        } catch (Exception e) {
            RazorNativeActivity.Debug("Mp3Playback.Pause failed: " + e.getMessage());
        }

        return false;
    }

    public boolean Resume() {
        try {
            if (MP3 != null) {
                MP3.start();
                return true;
            }
        } catch (Exception e) {
            RazorNativeActivity.Debug("Mp3Playback.Resume failed: " + e.getMessage());
        }

        return false;
    }

    /**
     * Returns true only when a player existed; with none it does nothing and returns false.
     */
    public boolean Stop() {
        RazorNativeActivity.Debug("Mp3Playback Stop called");
        try {
            if (MP3 != null) {
                MP3.stop();
                MP3.reset();
                MP3.release();
                // Released players cannot be reused; Play reloads on the next call
                MP3 = null;
                return true;
            }
        } catch (Exception e) {
            RazorNativeActivity.Debug("Music_Stop failed: " + e.getMessage());
            MP3.release();
            MP3 = null;
        }
        return false;
    }

    public boolean SetVolume(float LeftVolume, float RightVolume) {
        try {
            if (MP3 != null) {
                MP3.setVolume(LeftVolume, RightVolume);
                return true;
            }
        } catch (Exception e) {
            RazorNativeActivity.Debug("Mp3Playback.SetVolume failed: " + e.getMessage());
        }

        return false;
    }

    /**
     * Reloads through Load if Stop released the player, then prepares asynchronously and returns
     * true at once. Sound starts only in onPrepared, so true means playback was requested, not
     * that it has begun.
     */
    public boolean Play(boolean looping) {
        try {
            RazorNativeActivity.Debug("Mp3Playback Play called");
            if (Load()) {
                MP3.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer x) {
                            MP3.start();
                            IsLoading = false;
                        }
                    });

                // Looping is set before preparation, so it applies from the first start.
                MP3.setLooping(looping);
                IsLoading = true;
                MP3.prepareAsync();

                return true;
            }
        } catch (Exception e) {
            RazorNativeActivity.Debug("Music_Play failed: " + e.getMessage());
            // A player that was already prepared, e.g. Play called twice, is released, not leaked
            if (MP3 != null) MP3.release();
            MP3 = null;
            IsLoading = false;
        }

        return false;
    }

    /**
     * While IsLoading is set this returns true before any sound starts, so a caller polling right
     * after Play does not see the track as stopped.
     */
    public boolean GetIsPlaying() {
        try {
            if (MP3 != null) {
                if (IsLoading)
                    return true;

                return MP3.isPlaying();
            }
        } catch (Exception e)
        {
            RazorNativeActivity.Debug("Mp3Playback.GetIsPlaying failed: " + e.getMessage());
        }

        // Returning false
        return false;
    }

    /**
     * Returns the total duration, not the current position: getDuration milliseconds divided by
     * 1000, for example 183500 ms gives 183.5f.
     */
    public float GetPlaybackTime() {
        try {
            if (MP3 != null) {
                int msec = MP3.getDuration();

                return msec / 1000.0f;
            }
        } catch (Exception e)
        {
            RazorNativeActivity.Debug("Mp3Playback.GetPlaybackTime failed: " + e.getMessage());
        }

        // Returning 0
        return 0.0f;
    }
}
