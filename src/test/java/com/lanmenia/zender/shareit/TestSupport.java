/*
 * Static helpers shared by the Robolectric tests. They grant the location permission, pump the
 * main looper until a condition holds, build the activity another one just started, write files of
 * seeded random bytes, and play the Wi-Fi Direct radio. groupFormed stores connection info on the
 * shadow P2P manager for the activity's own channel and then calls connectionChanged.
 * connectionChanged broadcasts the connection-changed action and idles the looper. The info is
 * therefore in place before the broadcast is handled, and the handling is done before the caller
 * goes on.
 */
package com.lanmenia.zender.shareit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Random;
import java.util.function.BooleanSupplier;

/** What the tests share: the device's side of Wi-Fi Direct, waiting, and files to send. */
public final class TestSupport {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private TestSupport() {}

    /**
     * The Robolectric application; every helper that needs a context or the shadow application
     * goes through it.
     */
    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * The grant stays on the shadow application for the rest of the test, so every later
     * permission check sees it as granted.
     */
    public static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, because the loop sleeps for real while other threads
        // make progress.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // The looper is idled before each check, so posted callbacks have run when the
            // condition is read. A condition that is already true still costs one idle pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // Each pass pauses 20 ms so other threads can run, which gives at most about 500
                // passes in 10 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // fail throws AssertionError, so running past the deadline ends the test.
        fail("condition not reached in 10 s");
    }

    /** Launches the activity that from started last, from the intent it used. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call reads
        // the next start. If nothing was started, getComponent throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A wrong screen fails here, with both class names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible. The controller is
        // returned so the caller can move the lifecycle on.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The mkdirs result is ignored, so an existing folder is fine. An existing file of the same
     * name is overwritten.
     */
    public static File file(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        byte[] bytes = new byte[size];
        // Seeding with size makes the contents repeatable: two 10-byte files get identical bytes,
        // while a 300000-byte file differs from a 1234-byte one. A size of 0 gives an empty file.
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** What the radio reports when a group has formed, with this machine as its owner's address. */
    public static void groupFormed(Activity activity, boolean isOwner) throws IOException {
        WifiP2pManager manager = (WifiP2pManager) activity.getSystemService(Activity.WIFI_P2P_SERVICE);
        WifiP2pInfo info = new WifiP2pInfo();
        info.groupFormed = true;
        info.isGroupOwner = isOwner;
        // Loopback, so a client connecting to the owner's address reaches a server socket in the
        // same test process.
        info.groupOwnerAddress = InetAddress.getLoopbackAddress();
        // The activity's private field "channel" is read by reflection, so the info is stored for
        // the same channel the activity later queries. Renaming that field breaks this.
        shadowOf(manager).setConnectionInfo(ReflectionHelpers.getField(activity, "channel"), info);
        // The broadcast goes out only after the info is set.
        connectionChanged(activity, true);
    }

    public static void connectionChanged(Activity activity, boolean connected) {
        // The detailed state and the coarse state are switched together, either both CONNECTED or
        // both DISCONNECTED.
        NetworkInfo networkInfo = ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                13, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sent through the activity's context; receivers run on the main looper.
        activity.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_NETWORK_INFO, networkInfo));
        // Idling here means every receiver has handled the broadcast before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
