/*
 * Tests the receiving screen end to end in one process. setUp builds WifiServerService and gives
 * its binder to the shadow application, so the activity's bindService receives it.
 * startRequestedService delivers the start intent the activity queued. A test opens the screen
 * from the receive button, fakes a formed group, and sends files over loopback to Constants.PORT
 * as a FileTransfer header followed by the raw bytes. It then waits for the received list to fill
 * and checks the saved bytes, progress, row labels, group removal and service stop.
 */
package com.lanmenia.zender.shareit.activity;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static com.lanmenia.zender.shareit.TestSupport.groupFormed;
import static com.lanmenia.zender.shareit.TestSupport.idleUntil;
import static com.lanmenia.zender.shareit.TestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.TestSupport;
import com.lanmenia.zender.shareit.common.Constants;
import com.lanmenia.zender.shareit.model.FileTransfer;
import com.lanmenia.zender.shareit.service.WifiServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ReceiveFileActivityTest {
    /**
     * One service per test: created in setUp and destroyed in tearDown.
     */
    private ServiceController<WifiServerService> service;

    @Before
    public void setUp() {
        TestSupport.grantLocation();
        // The system's side of bindService: the service's binder goes to the activity.
        service = Robolectric.buildService(WifiServerService.class).create();
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), WifiServerService.class), service.get().onBind(null));
    }

    @After
    public void tearDown() {
        // Runs the service's onDestroy after every test, including failing ones.
        service.destroy();
    }

    private ActivityController<ReceiveFileActivity> open() {
        // Goes through the launch screen so the receive screen is built from the intent the button
        // really sends.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_receiver).performClick();
        ActivityController<ReceiveFileActivity> controller = next(main, ReceiveFileActivity.class);
        // Binding counts as a start here; only what follows matters.
        shadowOf(app()).clearStartedServices();
        return controller;
    }

    /** The system's side of startService. */
    private void startRequestedService() {
        // Fails unless the queued start targets the server service. onStartCommand then gets flags
        // 0 and start id 1.
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(WifiServerService.class.getName(), started.getComponent().getClassName());
        service.get().onStartCommand(started, 0, 1);
    }

    static void send(File file) throws IOException {
        // Loopback matches the owner address that groupFormed set.
        try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), Constants.PORT)) {
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            // The header, which carries the name and length, comes before the file bytes.
            new FileTransfer(file.getName(), file.length()).writeTo(out);
            out.write(Files.readAllBytes(file.toPath()));
            out.flush();
            // Blocks until the receiver answers with one byte, 1, so sends are handled one after
            // another. A close without a reply reads -1 and fails.
            assertEquals(1, socket.getInputStream().read());
        }
    }

    @Test
    public void receivesFilesSentToTheGroupOwner() throws Exception {
        ReceiveFileActivity activity = open().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_removeGroup).getVisibility());

        groupFormed(activity, true);
        startRequestedService();
        File outbox = new File(app().getCacheDir(), "outbox");
        // Sizes of 300000 and 1234 bytes, so the seeded contents differ.
        File photo = TestSupport.file(outbox, "photo.jpg", 300_000);
        File song = TestSupport.file(outbox, "song.mp3", 1_234);
        send(photo);
        send(song);
        // idleUntil pumps the main looper so updates posted by the receiving side reach the
        // activity's list.
        idleUntil(() -> activity.receivedFilesList.size() == 2);

        File inbox = new File(Environment.getExternalStorageDirectory(), "SharingIt/Receive");
        // Files keep their sent names in the receive folder, byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(inbox, "photo.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(song.toPath()), Files.readAllBytes(new File(inbox, "song.mp3").toPath()));
        // After both files, the progress layout is hidden and the bar reads 100.
        assertEquals(View.GONE, activity.receivingProgressLayout.getVisibility());
        assertEquals(100, activity.progressBar.getProgress());
        RecyclerView list = activity.rv_receivedFiles;
        // A manual layout pass so the rows exist as child views.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_received_file_name);
        TextView action = list.getChildAt(0).findViewById(R.id.tv_view_file);
        assertEquals("photo.jpg", name.getText().toString());
        assertEquals("View", action.getText().toString());
        // The photo row's action reads View and the song row's reads Play.
        assertEquals("Play", ((TextView) list.getChildAt(1).findViewById(R.id.tv_view_file)).getText().toString());

        activity.findViewById(R.id.ic_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Remove group asks first. Confirming shows "Group removed!" and finishes the screen.
        activity.findViewById(R.id.btn_removeGroup).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Group removed!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGroupThisDeviceDoesNotOwnStartsNoServer() throws Exception {
        ReceiveFileActivity activity = open().get();
        // When this device does not own the group, no server start is requested.
        groupFormed(activity, false);
        assertNull(shadowOf(app()).getNextStartedService());

        // Back from this state toasts "Not connected!" and finishes.
        activity.onBackPressed();
        assertEquals("Not connected!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingStopsTheService() throws Exception {
        ActivityController<ReceiveFileActivity> controller = open();
        groupFormed(controller.get(), true);
        startRequestedService();
        // Taking the activity through pause, stop and destroy requests a stop of the server
        // service.
        controller.pause().stop().destroy();
        assertEquals(WifiServerService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }
}
