/*
 * Drives the sender screen end to end under Robolectric. Each test reaches SendFileActivity from
 * MainActivity's sender button, feeds it a Wi-Fi Direct peer list through a broadcast, taps the
 * peer and completes group formation. It then delivers picked file paths as an activity result.
 * Once the send progress bar is gone, the tests check the received copies, toasts, the
 * send-history table or the "connect_key" preference. In each test the picker request that
 * picker() reads is taken only after connectToReceiver has run.
 */
package com.lanmenia.zender.shareit.activity;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static com.lanmenia.zender.shareit.TestSupport.groupFormed;
import static com.lanmenia.zender.shareit.TestSupport.idleUntil;
import static com.lanmenia.zender.shareit.TestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.TestSupport;
import com.lanmenia.zender.shareit.db.DatabaseHelper;
import com.lanmenia.zender.shareit.service.WifiServerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiP2pManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SendFileActivityTest.DiscoveringWifiP2pManager.class)
public class SendFileActivityTest {

    /** The radio's side of peer discovery, which Robolectric leaves out. */
    @Implements(WifiP2pManager.class)
    public static class DiscoveringWifiP2pManager extends ShadowWifiP2pManager {
        /**
         * Answers every discovery request with an immediate success, so the activity's discovery
         * call completes at once instead of waiting on a callback.
         */
        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            listener.onSuccess();
        }
    }

    private ActivityController<SendFileActivity> controller;
    private SendFileActivity activity;

    @Before
    public void setUp() {
        // Location must be granted before MainActivity is built, or the sender button's path would
        // stop at the permission step.
        TestSupport.grantLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_sender).performClick();
        // Keeps the controller, not just the activity, so the disconnect test can drive pause,
        // stop and destroy itself.
        controller = next(main, SendFileActivity.class);
        activity = controller.get();
    }

    private boolean connected() {
        // A missing key reads as false, so a fresh install counts as not connected.
        return PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("connect_key", false);
    }

    private void connectToReceiver() throws Exception {
        WifiP2pDevice receiver = new WifiP2pDevice();
        receiver.deviceName = "Receiver";
        receiver.deviceAddress = "02:00:00:00:00:01";
        receiver.status = WifiP2pDevice.AVAILABLE;
        // The list constructor taking an ArrayList is not public, so it is reached by reflection
        // with the parameter type given explicitly.
        WifiP2pDeviceList peers = ReflectionHelpers.callConstructor(WifiP2pDeviceList.class,
                ReflectionHelpers.ClassParameter.from(ArrayList.class, new ArrayList<>(Arrays.asList(receiver))));
        activity.sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, peers));
        // The broadcast is only queued; idling the main looper runs the activity's receiver before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView devices = activity.findViewById(R.id.lv_devices);
        // A device with AVAILABLE status is listed as its name plus "Usable" on a second line.
        assertEquals("Receiver\nUsable", devices.getAdapter().getItem(0));
        // Tapping the row starts a connection, shown by the loading dialog asserted next.
        devices.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Completing group formation is what dismisses the dialog and stores "connect_key" as
        // true.
        groupFormed(activity, false);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(connected());
    }

    private Intent picker() {
        // Reading the next started-for-result intent also removes it, so each request can be taken
        // only once.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("from_sendFileActivity", false));
        // The same intent is returned so the result can later be delivered against the request
        // that produced it.
        return picker;
    }

    @Test
    public void sendsEveryPickedFileAndRecordsIt() throws Exception {
        // A real receiving service runs in the same process, so bytes go over the socket path and
        // land in the inbox.
        WifiServerService receiver = Robolectric.buildService(WifiServerService.class).create().get();
        // The start id of 1 is arbitrary; the intent carries no extras.
        receiver.onStartCommand(new Intent(), 0, 1);
        try {
            connectToReceiver();
            File outbox = new File(Environment.getExternalStorageDirectory(), "Documents");
            // A 500,000-byte file is big enough to need more than one buffer, beside a 10-byte
            // one.
            File slides = TestSupport.file(outbox, "slides.pptx", 500_000);
            File doc = TestSupport.file(outbox, "notes.pdf", 10);
            Intent picker = picker();
            HomeActivity home = HomeActivityTest.open(picker, true);
            HomeActivityTest.pick(home, 4, R.id.docs_folder_recyclerview, R.id.docs_recyclerview, outbox, 0, 1);
            home.btnSendFiles.performClick();
            // Forwards HomeActivity's own result code and intent, so the test covers the real
            // picker-to-sender hand-off.
            shadowOf(activity).receiveResult(picker, shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
            // The send runs off the main thread; the progress bar going GONE marks the end of the
            // batch.
            idleUntil(() -> activity.findViewById(R.id.progress_bar_send_files).getVisibility() == View.GONE);

            File inbox = new File(Environment.getExternalStorageDirectory(), "SharingIt/Receive");
            // Byte-for-byte comparison catches both truncation and corruption of the received
            // copy.
            assertArrayEquals(Files.readAllBytes(slides.toPath()), Files.readAllBytes(new File(inbox, "slides.pptx").toPath()));
            assertArrayEquals(Files.readAllBytes(doc.toPath()), Files.readAllBytes(new File(inbox, "notes.pdf").toPath()));

            // While connected, tapping the receiver again opens the picker for the next batch.
            ((ListView) activity.findViewById(R.id.lv_devices)).performItemClick(null, 0, 0);
            File more = TestSupport.file(outbox, "more.txt", 20);
            // This time the result intent is built by hand with one path in EXTRA_SEND_FILE,
            // skipping HomeActivity.
            shadowOf(activity).receiveResult(picker(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(HomeActivity.EXTRA_SEND_FILE, new ArrayList<>(Arrays.asList(more.getPath()))));
            idleUntil(() -> activity.findViewById(R.id.progress_bar_send_files).getVisibility() == View.GONE);
            assertArrayEquals(Files.readAllBytes(more.toPath()), Files.readAllBytes(new File(inbox, "more.txt").toPath()));

            HistoryActivity historyScreen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            RecyclerView sent = historyScreen.findViewById(R.id.rv_send_history);
            // Three rows: two from the first batch plus more.txt from the second.
            assertEquals(3, sent.getAdapter().getItemCount());
        } finally {
            // Stopping the service in finally keeps its server from outliving a failed assertion.
            receiver.onDestroy();
        }
    }

    @Test
    public void aFailedTransferIsReportedAndNotRecorded() throws Exception {
        // Unlike the first test, no WifiServerService is started here, and the file sits in the
        // app's cache directory.
        connectToReceiver();
        File lost = TestSupport.file(new File(app().getCacheDir(), "outbox"), "lost.txt", 100);
        shadowOf(activity).receiveResult(picker(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(HomeActivity.EXTRA_SEND_FILE, new ArrayList<>(Arrays.asList(lost.getPath()))));
        idleUntil(() -> activity.findViewById(R.id.progress_bar_send_files).getVisibility() == View.GONE);
        // The toast names the file that failed.
        assertEquals("Failed to send lost.txt", ShadowToast.getTextOfLatestToast());
        try (Cursor rows = new DatabaseHelper(app()).getData()) {
            // getData returns every stored row, so zero means the failed file was not recorded.
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void disconnectionAndLeavingClearTheConnection() throws Exception {
        connectToReceiver();
        // A connection-lost broadcast alone must reset the flag.
        TestSupport.connectionChanged(activity, false);
        assertFalse(connected());

        // Reconnects so that leaving the screen, rather than the broadcast, is what clears the
        // flag this time.
        connectToReceiver();
        activity.findViewById(R.id.ic_history).performClick();
        // Opening history starts a plain activity, not one for a result.
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Only the full teardown is checked; the flag must be false after destroy.
        controller.pause().stop().destroy();
        assertFalse(connected());
    }
}
