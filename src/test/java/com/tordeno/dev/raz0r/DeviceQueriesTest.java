/*
 * Checks MainActivity's queries about the device, network, motion sensor, locale, package and
 * storage paths, each against state set up through Robolectric. Qualifiers in @Config fix the
 * display and locale. Shadows supply connectivity, sensors, the clock, permissions and package
 * data. The default time zone is changed directly, so it is restored after every test. The start
 * helper builds a fully set-up activity, so anything that must be present while the activity
 * starts, such as the sensor list, has to be arranged before calling it.
 */
package com.tordeno.dev.raz0r;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;

import com.tordeno.dev.mahjongg.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.time.Duration;
import java.util.TimeZone;

/** Device and package queries. */
@RunWith(RobolectricTestRunner.class)
public class DeviceQueriesTest {
    /**
     * Read when the class loads, before any test changes the zone. restoreTimeZone puts it back,
     * so a zone set in one test cannot affect the next.
     */
    private static final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * xhdpi is 320 dpi, two pixels per dp, so 360 by 640 dp gives 720 by 1280 pixels. The diagonal
     * is sqrt(2.25 squared plus 4 squared), about 4.59 inches, from 720/320 and 1280/320.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theScreenFollowsTheDisplay() {
        MainActivity activity = start();
        assertEquals(720, activity.GetScreenWidth());
        assertEquals(1280, activity.GetScreenHeight());
        assertEquals(320f, activity.GetScreenXDPI(), 0f);
        assertEquals(320f, activity.GetScreenYDPI(), 0f);
        assertEquals(Math.sqrt(2.25 * 2.25 + 4 * 4), activity.GetScreenPhysicalScreenSize(), 0.001);

        // Under this build model the reported height is 20 pixels shorter: 1280 becomes 1260.
        ShadowBuild.setModel("Kindle Fire");
        assertEquals(1260, activity.GetScreenHeight());
    }

    @Test
    public void theNetworkStateIsPolledAtMostEveryTenSeconds() {
        MainActivity activity = start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 1 means a network is active and 2 means none is. The value is kept, so removing the
        // network still reads 1 until more than ten seconds have passed.
        assertEquals(1, activity.GetNetworkState());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(1, activity.GetNetworkState());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        assertEquals(2, activity.GetNetworkState());

        // A Wi-Fi network that exists but is disconnected also reads as 2.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.DISCONNECTED));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11));
        assertEquals(2, activity.GetNetworkState());
    }

    @Test
    public void theGyroFollowsTheRotationSensor() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before start() so the sensor is present when the activity starts; until the first
        // event, Gyro_GetGood is false.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        MainActivity activity = start();
        assertFalse(activity.Gyro_GetGood());

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setValues(new float[] { 0.1f, 0.2f, 0.3f, 0.9f }).build());

        // After one event the reading is good and X, Y and Z are the first three values; no getter
        // used here returns the fourth value.
        assertTrue(activity.Gyro_GetGood());
        assertEquals(0.1f, activity.Gyro_GetX(), 0f);
        assertEquals(0.2f, activity.Gyro_GetY(), 0f);
        assertEquals(0.3f, activity.Gyro_GetZ(), 0f);
    }

    @Test
    @Config(qualifiers = "fr")
    public void theDeviceIsDescribed() {
        // Written before start(); the fr qualifier supplies the language code.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity activity = start();
        assertEquals("fr", activity.GetLanguageCode());
        assertEquals("a1b2c3", activity.GetDeviceID());
        assertEquals(35, activity.GetAPILevel());
        // Returns the named string, or the given default when no resource has that name.
        assertEquals("Mahjongg", activity.getStringResourceByName("app_name", "?"));
        assertEquals("?", activity.getStringResourceByName("no_such_string", "?"));
    }

    @Test
    public void thePackageIsQueried() throws Exception {
        MainActivity activity = start();
        assertEquals("1.0", activity.Package_GetVersionName());
        assertTrue(activity.Package_IsActivityDeclared("com.tordeno.dev.raz0r.TextEnter"));
        assertFalse(activity.Package_IsActivityDeclared("com.tordeno.dev.raz0r.Missing"));
        assertFalse(activity.Package_CheckPermission("android.permission.CAMERA"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        assertTrue(activity.Package_CheckPermission("android.permission.CAMERA"));

        // With no metadata the result is null. Metadata put into the package's own info afterwards
        // is found, so the value is read on each call.
        assertNull(activity.Package_GetMetaData("store"));
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        info.applicationInfo.metaData = new android.os.Bundle();
        info.applicationInfo.metaData.putString("store", "play");
        assertEquals("play", activity.Package_GetMetaData("store"));
    }

    @Test
    public void filePathsAndTheSDCardWadAreFound() throws Exception {
        MainActivity activity = start();
        assertEquals(activity.getFilesDir().getAbsolutePath(), activity.RZFile_GetFilesDir());
        assertEquals(activity.getCacheDir().getAbsolutePath(), activity.RZFile_GetCacheDir());
        assertEquals(activity.getExternalCacheDir().getAbsolutePath(), activity.RZFile_GetExternalCacheDir());
        assertEquals(activity.getExternalFilesDir(null).getAbsolutePath(), activity.RZFile_GetExternalFilesDir());
        assertEquals(activity.getPackageResourcePath(), activity.RZFile_GetAPKPath());

        File storage = Environment.getExternalStorageDirectory();
        // createNewFile needs the directory to exist.
        storage.mkdirs();
        // With neither file present the path is empty. The file name is the package name plus
        // .lzma or .zip, and once both exist the .zip one is returned.
        assertEquals("", activity.RZFile_GetSDCardWADPath());
        File lzma = new File(storage, "com.tordeno.dev.mahjongg.lzma");
        assertTrue(lzma.createNewFile());
        assertEquals(lzma.getAbsolutePath(), activity.RZFile_GetSDCardWADPath());
        File zip = new File(storage, "com.tordeno.dev.mahjongg.zip");
        assertTrue(zip.createNewFile());
        assertEquals(zip.getAbsolutePath(), activity.RZFile_GetSDCardWADPath());
    }

    @Test
    public void europeanTimeZonesNeedTheEUWarning() {
        MainActivity activity = start();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        // UTC also counts as needing the warning, while America/Chicago does not.
        assertTrue(RazorNativeActivity.NeedsEUWarning(activity));
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        assertFalse(RazorNativeActivity.NeedsEUWarning(activity));
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertTrue(RazorNativeActivity.NeedsEUWarning(activity));
    }
}
