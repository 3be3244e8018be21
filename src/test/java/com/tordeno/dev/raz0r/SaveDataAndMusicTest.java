/*
 * Checks MainActivity's SaveData_ reads and writes and its Mp3Playback_ methods under Robolectric.
 * Values written on one activity are read on the instance that recreate builds, so they outlive
 * the activity. A read under another type, or of a missing key, gives back the default passed in,
 * or an empty string for strings. The music calls work on the object that Mp3Playback_Allocate
 * returns. Given anything else, each one fails with false, or gives 0 for the playback time.
 * ShadowMediaPlayer gets a fixed 4000 ms duration so the reported time can be checked.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Save data and music. */
@RunWith(RobolectricTestRunner.class)
public class SaveDataAndMusicTest {
    @Test
    public void savedDataIsKeptAcrossARestart() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.SaveData_WriteBool("sound", true);
        activity.SaveData_WriteInt("level", 12);
        activity.SaveData_WriteFloat("volume", 0.5f);
        activity.SaveData_WriteString("name", "Lin");

        // recreate replaces the activity, so the reads below go to a new instance.
        activity = controller.recreate().get();

        assertTrue(activity.SaveData_ReadBool("sound", false));
        assertEquals(12, activity.SaveData_ReadInt("level", 0));
        // A delta of 0 means the float must come back exactly.
        assertEquals(0.5f, activity.SaveData_ReadFloat("volume", 0f), 0f);
        assertEquals("Lin", activity.SaveData_ReadString("name"));
    }

    @Test
    public void aReadUnderAnotherTypeOrOfAMissingKeyGivesTheDefault() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.SaveData_WriteInt("level", 12);
        activity.SaveData_WriteString("name", "Lin");

        // level holds an int, so reading it as a bool gives the default true and does not convert
        // 12. The same holds for an int read from a string and a float read from an int.
        assertTrue(activity.SaveData_ReadBool("level", true));
        assertEquals(7, activity.SaveData_ReadInt("name", 7));
        assertEquals(1.5f, activity.SaveData_ReadFloat("level", 1.5f), 0f);
        // The string read takes no default: a key of another type and a missing key both give an
        // empty string.
        assertEquals("", activity.SaveData_ReadString("level"));
        assertEquals("", activity.SaveData_ReadString("missing"));
        assertEquals(3, activity.SaveData_ReadInt("missing", 3));
    }

    @Test
    public void musicPlaysPausesResumesAndStops() {
        // Every source reports a 4000 ms duration and no preparation delay.
        // Mp3Playback_GetPlaybackTime then reads 4.0, so that value is in seconds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Object music = activity.Mp3Playback_Allocate("music.mp3");
        assertNotNull(music);
        assertTrue(activity.Mp3Playback_Play(music, true));
        assertTrue(activity.Mp3Playback_GetIsPlaying(music));
        // Idling the main looper delivers any queued player callbacks, and the track must still be
        // playing after them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.Mp3Playback_GetIsPlaying(music));
        assertTrue(activity.Mp3Playback_SetVolume(music, 0.2f, 0.3f));
        assertEquals(4.0f, activity.Mp3Playback_GetPlaybackTime(music), 0f);

        assertTrue(activity.Mp3Playback_Pause(music));
        assertFalse(activity.Mp3Playback_GetIsPlaying(music));
        assertTrue(activity.Mp3Playback_Resume(music));
        assertTrue(activity.Mp3Playback_GetIsPlaying(music));

        // Stop succeeds once and a second Stop returns false, yet Play works again afterwards,
        // here without looping.
        assertTrue(activity.Mp3Playback_Stop(music));
        assertFalse(activity.Mp3Playback_GetIsPlaying(music));
        assertFalse(activity.Mp3Playback_Stop(music));
        assertTrue(activity.Mp3Playback_Play(music, false));
    }

    @Test
    public void aSecondPlayFailsAndReleasesThePlayingTrack() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps each new player's shadow so the state of the first player can be read after the
        // second Play.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // As on a device, a call in the wrong state fails.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Object music = activity.Mp3Playback_Allocate("music.mp3");
        assertTrue(activity.Mp3Playback_Play(music, true));
        shadowOf(Looper.getMainLooper()).idle();

        // Play on a track that is already playing returns false and leaves the first player in
        // END, its released state. A further Play then succeeds.
        assertFalse(activity.Mp3Playback_Play(music, true));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertTrue(activity.Mp3Playback_Play(music, true));
    }

    @Test
    public void aMissingAssetGivesNullAndCallsOnAnythingElseFail() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // An asset that does not exist, and a null name, both give null rather than a track.
        assertNull(activity.Mp3Playback_Allocate("missing.mp3"));
        assertNull(activity.Mp3Playback_Allocate(null));
        // Neither null nor a plain String is an allocated track, so every call fails with false
        // and the time reads 0.
        for (Object notMusic : new Object[] { null, "music.mp3" }) {
            assertFalse(activity.Mp3Playback_Play(notMusic, false));
            assertFalse(activity.Mp3Playback_GetIsPlaying(notMusic));
            assertFalse(activity.Mp3Playback_Pause(notMusic));
            assertFalse(activity.Mp3Playback_Resume(notMusic));
            assertFalse(activity.Mp3Playback_SetVolume(notMusic, 1f, 1f));
            assertFalse(activity.Mp3Playback_Stop(notMusic));
            assertEquals(0f, activity.Mp3Playback_GetPlaybackTime(notMusic), 0f);
        }
    }
}
