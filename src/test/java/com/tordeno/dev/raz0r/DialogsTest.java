/*
 * Checks that MainActivity's dialogs show the given title and text and that answers reach native
 * code. Each popup carries an id. Clicking a button records HandleDialogBoxResult with that id,
 * and true for the positive button or false for the negative one. The helpers read the most recent
 * AlertDialog, and click idles the main looper so work posted by a button runs before the next
 * check. The EU notice test changes the default time zone, which restoreTimeZone resets.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.TimeZone;

import stub.engine.Engine;

/** Dialogs and messages. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private static final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void assertShows(String title, String text) {
        assertEquals(title, shadowOf(latest()).getTitle().toString());
        assertEquals(text, shadowOf(latest()).getMessage().toString());
    }

    private static void click(int button) {
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogButtonsReportTheirAnswerUnderTheDialogsId() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.PopupOkDialog("Saved", "Your game was saved.", 4);
        assertShows("Saved", "Your game was saved.");
        click(DialogInterface.BUTTON_POSITIVE);

        activity.PopupYesNoDialog("Quit", "Quit the game?", 5);
        assertShows("Quit", "Quit the game?");
        click(DialogInterface.BUTTON_NEGATIVE);

        // The two button names go to the positive and negative buttons, in that order.
        activity.PopupYesNoDialogWithNamedButtons("Restart", "Start again?", "Again", "Keep", 6);
        assertShows("Restart", "Start again?");
        assertEquals("Again", latest().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Keep", latest().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("HandleDialogBoxResult(4, true)", "HandleDialogBoxResult(5, false)", "HandleDialogBoxResult(6, true)"),
                Engine.calls("HandleDialogBoxResult"));
    }

    @Test
    public void messagesShowTheirTexts() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.ShowPopup_Information("Tip", "Match two free tiles.");
        assertShows("Tip", "Match two free tiles.");
        // These two take no texts, so their fixed titles and messages are checked.
        activity.ShowInsufficientGLSupport();
        assertShows("Sorry", "Your device has insufficient Open GL hardware to run this game.");
        activity.ShowNoNEON();
        assertShows("Sorry", "Your device does not have the CPU features to run this game.");
        activity.ToastMessage("No moves left", true);
        assertEquals("No moves left", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theEUNoticeIsShownOnceInEuropeAndNeverOutside() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Dialogs shown during startup are counted first, so only those from DoEUPolicyCheck are
        // compared.
        int before = ShadowDialog.getShownDialogs().size();
        activity.DoEUPolicyCheck(9);
        assertEquals(before, ShadowDialog.getShownDialogs().size());

        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Madrid"));
        // Two calls in a European zone show one notice, after which EUPREFS reads true; the
        // earlier call outside Europe showed nothing.
        activity.DoEUPolicyCheck(9);
        activity.DoEUPolicyCheck(9);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertShows("Google EU Policy Notice", "This app uses non-identifiable (anonymous) game data to improve targetted ads and analytics.");
        assertTrue(activity.GetPrefs().ReadBool("EUPREFS", false));
    }
}
