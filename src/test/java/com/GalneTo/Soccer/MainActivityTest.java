/*
 * Checks behaviour found only in the plain MainActivity build. A fresh activity is set up to
 * resumed before each test. Results are read from the Unity log, the shadowed package and
 * connectivity managers, and the activities started.
 */
package com.GalneTo.Soccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The jobs of the plain build. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void onOpenGameSendsModelMakerAndCpu() throws Exception {
        activity.OnOpenGame();
        // Under Robolectric, the code runs on the host JVM, so Util reads the host's
        // /proc/cpuinfo. The expected count comes from the same file.
        long processors = Files.readAllLines(Paths.get("/proc/cpuinfo")).stream()
                .filter(line -> line.matches("processor\\s*:.*")).count();
        String message = Logs.of("Unity").get(0);
        assertTrue(message, message.startsWith("GameManager.SendPhoneModel(" + Build.MODEL + "|" + Build.MANUFACTURER + "|"));
        assertTrue(message, message.endsWith("|" + processors + ")"));
        // A limit of -1 keeps empty trailing fields, so model|maker|cpuName|count always gives 4
        // parts, even when the CPU name is empty.
        assertEquals(message, 4, message.split("\\|", -1).length);
    }

    @Test
    public void getNetWorkInfoTellsNoneMobileAndWifi() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // No active network must give -1, mobile 0 and Wi-Fi 1.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, activity.getNetWorkInfo());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, activity.getNetWorkInfo());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, activity.getNetWorkInfo());
    }

    @Test
    public void installProcessNeedsTheInstallPermission() {
        String apk = new File(activity.getFilesDir(), "soccer.apk").getPath();
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        assertFalse(activity.hasInstallPermission());
        // Without the install permission, the activity asks Unity to show its tip and starts
        // nothing.
        activity.installProcess(apk);
        assertEquals("GameRoot.ShowTips()", Logs.of("Unity").get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        assertTrue(activity.hasInstallPermission());
        activity.installProcess(apk);
        Intent installer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        // The authority is the package name plus ".fileprovider", the same form Util.installApk
        // builds.
        assertEquals("content://com.GalneTo.Soccer.fileprovider/files/soccer.apk", installer.getData().toString());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The single Unity line is the earlier tip, so a permitted install sends nothing to Unity.
        assertEquals(1, Logs.of("Unity").size());
    }

    @Test
    public void startInstallPermissionSettingActivityOpensUnknownSources() {
        activity.startInstallPermissionSettingActivity();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started.intent.getAction());
        // The request code is pinned, so changing it in the activity fails this test.
        assertEquals(10086, started.requestCode);
    }
}
