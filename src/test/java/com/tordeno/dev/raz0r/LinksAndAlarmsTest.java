/*
 * Checks the intents and system services MainActivity uses for outside actions. Started activities
 * are taken from the shadow in start order. OpenURL without a code starts a plain view intent;
 * with a code it starts for that result code. SendEmail wraps a mail intent in a chooser.
 * Notifications are read back by id from the notification manager, and alarms from the shadow
 * alarm manager's scheduled list.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

/** Links, mail, notifications and alarms. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndAlarmsTest {
    @Test
    public void linksOpenAViewIntentAndMailAChooser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.OpenURL("https://example.org/help");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/help"), view.getData());

        // 77 comes back as the request code of the activity started for result.
        activity.OpenURL("https://example.org/rate", 77);
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        assertEquals(77, forResult.requestCode);
        assertEquals(Uri.parse("https://example.org/rate"), forResult.intent.getData());

        activity.SendEmail("Bug", "The tiles froze.", "support@example.org");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is carried inside the chooser, and the address is the first entry of the
        // recipient array.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The tiles froze.", mail.getStringExtra(Intent.EXTRA_TEXT));

        // The app's own package counts as installed, and an unknown package name reports false.
        assertTrue(activity.IsAppInstalled("com.tordeno.dev.mahjongg"));
        assertFalse(activity.IsAppInstalled("org.example.missing"));
    }

    @Test
    public void notificationsPostTheirTitleAndText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        RazorNativeActivity.ShowNotification(activity, MainActivity.class, 3, "Daily puzzle", "A new board is ready.", android.R.drawable.ic_dialog_info);

        Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
        assertEquals("Daily puzzle", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new board is ready.", posted.extras.getString(Notification.EXTRA_TEXT));
        // The channel the notification names must exist on the manager.
        assertNotNull(((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(posted.getChannelId()));
    }

    @Test
    public void alarmsAreScheduledAndCancelled() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // One alarm is set by class and name and one by a plain intent; both are scheduled.
        activity.SetAlarm(activity, MainActivity.class, "DAILY", 1_900_000_000_000L);
        activity.SetAlarm(activity, new Intent(activity, MainActivity.class), 1_900_000_500_000L);
        assertEquals(2, alarms.getScheduledAlarms().size());

        // Cancelling by class alone leaves the named alarm. Its intent action is the package name,
        // a dot and the name, and its trigger time is kept exactly.
        activity.CancelAlarm(activity, MainActivity.class);
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(1_900_000_000_000L, alarm.getTriggerAtMs());
        assertEquals("com.tordeno.dev.mahjongg.DAILY", shadowOf(alarm.operation).getSavedIntent().getAction());

        // Cancelling by class and the same name removes the last alarm.
        activity.CancelAlarm(activity, MainActivity.class, "DAILY");
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
