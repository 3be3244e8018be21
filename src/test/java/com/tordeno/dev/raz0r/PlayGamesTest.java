/*
 * Tests Play Games sign-in, achievements, leaderboards and player search, mostly through
 * MainActivity's GPS_ methods and once through GPGS directly. Screens such as sign-in appear as
 * activities started for result, and their answers are fed back with receiveResult. The
 * GamesServer stub keeps achievement steps, unlocks and scores for checking. Native callbacks are
 * read from the Engine recorder. states() reduces the sign-in callbacks to state numbers in
 * SignInState's order: 1 signed out, 2 signing in, 3 signed in, 4 signing out.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.GamesServer;
import com.google.android.gms.games.Player;
import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import stub.engine.Engine;

/** Play Games sign-in, achievements, leaderboards and player search. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Example: two recorded sign-in callbacks become "[(2), (3)]".
     */
    private static String states() {
        return Engine.calls("Native_GPGS_SignInStateCallback").toString().replace("Native_GPGS_SignInStateCallback", "");
    }

    /** Requests the screen and checks its request code; the screen's intent is returned. */
    private ShadowActivity.IntentForResult started(int requestCode) {
        // Takes the next screen started for result off the shadow's queue, so each call consumes
        // one screen in start order.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private void signIn() {
        activity.GPS_SignIn();
        Intent screen = started(GPGS.RC_SIGN_IN).intent;
        // An OK result carrying an account for player p42 completes the sign-in.
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("p42", "Mei", "code")));
    }

    @Test
    public void signInReportsThePlayer() {
        signIn();
        assertEquals("[(2), (3)]", states());
        assertEquals(Arrays.asList("Native_GPGS_LocalPlayerCallback(p42, Mei)"), Engine.calls("Native_GPGS_LocalPlayerCallback"));

        // While signed out a score post is dropped; a cancelled sign-in then goes from 2 straight
        // back to 1.
        activity.GPS_SignOut();
        activity.GPS_PostToLeaderboard("fastest", 5300L);
        assertNull(GamesServer.score("fastest"));
        activity.GPS_SignIn();
        shadowOf(activity).receiveResult(started(GPGS.RC_SIGN_IN).intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("[(2), (3), (4), (1), (2), (1)]", states());
    }

    @Test
    public void aFailedFirebaseSignInEndsSignedOut() {
        GPGS firebase = new GPGS();
        // Given a client id, even an OK result with an account ends signed out with an empty
        // player, and silent sign-in does the same.
        firebase.Init(activity, "client-id");
        firebase.signIn();
        firebase.onActivityResult(activity, GPGS.RC_SIGN_IN, Activity.RESULT_OK,
                new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, new GoogleSignInAccount("p42", "Mei", "code")));
        firebase.signInSilently();

        assertEquals("[(2), (1), (2), (1)]", states());
        assertEquals(Arrays.asList("Native_GPGS_LocalPlayerCallback(, )", "Native_GPGS_LocalPlayerCallback(, )"), Engine.calls("Native_GPGS_LocalPlayerCallback"));
    }

    @Test
    public void silentSignInNeedsAnEarlierSignIn() {
        // With no earlier sign-in, silent sign-in goes from 2 to 1.
        activity.GPS_SignInSilently();
        assertEquals("[(2), (1)]", states());

        signIn();
        // Cleared so states() sees only the new activity. Its silent sign-in succeeds, so the
        // earlier sign-in outlives the first activity.
        Engine.calls.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.GPS_SignInSilently();
        assertEquals("[(2), (3)]", states());
        assertEquals(Arrays.asList("Native_GPGS_LocalPlayerCallback(p42, Mei)"), Engine.calls("Native_GPGS_LocalPlayerCallback"));
    }

    @Test
    public void achievementsAreReadAndSet() {
        // hundred_games is later checked by its steps and first_win by whether it is unlocked.
        GamesServer.defineAchievement("first_win", false);
        GamesServer.defineAchievement("hundred_games", true);
        // Before sign-in, reading loads nothing: the count is 0, index 0 gives an empty id and any
        // id gives 0.
        activity.GPS_ReadAllAchievements();
        assertEquals(0, activity.GPS_GetNumAchievements());
        assertEquals("", activity.GPS_GetAchievementIdFromIndex(0));
        assertEquals(0, activity.GPS_GetAchievementValue("hundred_games"));

        signIn();
        activity.GPS_ReadAllAchievements();
        // After sign-in the callback reports 2, and the list keeps the order the stub defined. An
        // id missing from a loaded list gives -1, not 0.
        assertEquals(Arrays.asList("Native_GPGS_GotAchievementsCallback(2)"), Engine.calls("Native_GPGS_GotAchievementsCallback"));
        assertEquals(2, activity.GPS_GetNumAchievements());
        assertEquals("hundred_games", activity.GPS_GetAchievementIdFromIndex(1));
        assertEquals(-1, activity.GPS_GetAchievementValue("unknown"));

        // A value of 40 becomes steps on the server, and 1 unlocks first_win; afterwards the local
        // list reads 40 both by index and by id.
        activity.GPS_SetAchievementValue("hundred_games", 40);
        activity.GPS_SetAchievementValue("first_win", 1);
        assertEquals(40, GamesServer.steps("hundred_games"));
        assertTrue(GamesServer.unlocked("first_win"));
        assertEquals(40, activity.GPS_GetAchievementValueFromIndex(1));
        assertEquals(40, activity.GPS_GetAchievementValue("hundred_games"));

        activity.GPS_ShowAchievements();
        started(GPGS.RC_SHOW_ACHIEVEMENTS);
    }

    @Test
    public void scoresArePostedAndLeaderboardsShown() {
        signIn();
        activity.GPS_PostToLeaderboard("fastest", 5300L);
        assertEquals(Long.valueOf(5300L), GamesServer.score("fastest"));

        activity.GPS_ShowLeaderboard("fastest");
        // The shown leaderboard's id travels as the leaderboard_id extra, and all leaderboards use
        // the same request code.
        assertEquals("fastest", started(GPGS.RC_SHOW_LEADERBOARD).intent.getStringExtra("leaderboard_id"));
        activity.GPS_ShowAllLeaderboards();
        started(GPGS.RC_SHOW_LEADERBOARD);
    }

    @Test
    public void playerSearchReportsTheFirstPlayerFound() {
        signIn();
        activity.GPS_SearchForPlayer();
        Intent screen = started(GPGS.RC_PLAYER_SEARCH).intent;
        ArrayList<Player> players = new ArrayList<>(Arrays.asList(new Player("p7", "Ana"), new Player("p8", "Bo")));
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("player_search_results", players));

        activity.GPS_SearchForPlayer();
        // A result with no player list reports an empty id and name; with a list, only the first
        // player is reported.
        shadowOf(activity).receiveResult(started(GPGS.RC_PLAYER_SEARCH).intent, Activity.RESULT_OK, new Intent());

        assertEquals(Arrays.asList("Native_GPGS_SearchCallback(p7, Ana)", "Native_GPGS_SearchCallback(, )"), Engine.calls("Native_GPGS_SearchCallback"));
    }

    @Test
    public void theServiceStateFollowsThePlayServicesPackage() {
        // Reported as not available until the com.google.android.gms package is installed.
        assertEquals(RazorNativeActivity.SERVICESTATE_NOT_AVAILABLE, activity.GooglePlus_GetServiceState());
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(services);
        assertEquals(RazorNativeActivity.SERVICESTATE_AVAILABLE, activity.GooglePlus_GetServiceState());
    }
}
