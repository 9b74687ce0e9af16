/*
 * Runs the sending side of a Wi-Fi P2P transfer. onCreate registers DirectBroadcastReceiver and
 * starts peer discovery, and its callbacks fill the device list through directActionListener. A
 * tap calls connect, which asks to join as a client; when the group forms,
 * onConnectionInfoAvailable keeps the WifiP2pInfo, stores connect_key and opens HomeActivity for
 * picking. The picked paths come back in onActivityResult, and sendFiles streams them on a worker
 * thread to the group owner, one socket per file. wifiP2pInfo is the shared state: non-null means
 * connected, and it decides what a list tap does and whether onDestroy removes the group.
 */
package com.lanmenia.zender.shareit.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.broadcast.DirectBroadcastReceiver;
import com.lanmenia.zender.shareit.callback.DirectActionListener;
import com.lanmenia.zender.shareit.common.Constants;
import com.lanmenia.zender.shareit.db.DatabaseHelper;
import com.lanmenia.zender.shareit.model.FileTransfer;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds nearby devices, connects to the tapped one and, once its group has formed, lets the user
 * pick files in HomeActivity and sends each to the group owner on Constants.PORT.
 */
public class SendFileActivity extends BaseActivity {

    private static final String TAG = "SendFileActivity";
    /**
     * Request code that ties the picker's result in onActivityResult to openPicker.
     */
    private static final int CODE_CHOOSE_FILE = 100;

    /**
     * Peers in the order shown, so one list position indexes both this list and deviceAdapter.
     */
    private final ArrayList<WifiP2pDevice> devices = new ArrayList<>();
    private ArrayAdapter<String> deviceAdapter;
    private WifiP2pManager wifiP2pManager;
    private WifiP2pManager.Channel channel;
    private BroadcastReceiver broadcastReceiver;
    /** The group this device joined as a client; null while not connected. */
    private WifiP2pInfo wifiP2pInfo;
    private TextView tvStatus;
    private ProgressBar progressBar;

    /**
     * Also passed to initialize as the channel listener, which is where onChannelDisconnected
     * comes from.
     */
    private final DirectActionListener directActionListener = new DirectActionListener() {
        @Override
        public void wifiP2pEnabled(boolean enabled) {
            Log.d(TAG, "wifiP2pEnabled: " + enabled);
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo info) {
            // The loading dialog from connect closes on any connection info, even info that is
            // then ignored.
            dismissLoadingDialog();
            // The receiver owns the group; the picker opens when the connection comes.
            if (info.groupFormed && !info.isGroupOwner && wifiP2pInfo == null) {
                // The null check lets repeated connection broadcasts for the same group open the
                // picker only once.
                wifiP2pInfo = info;
                setConnected(true);
                tvStatus.setText("Connected");
                openPicker();
            }
        }

        @Override
        public void onDisconnection() {
            // Clearing the info sends later list taps back to connect and keeps onDestroy from
            // removing a group.
            wifiP2pInfo = null;
            setConnected(false);
        }

        @Override
        public void onSelfDeviceAvailable(WifiP2pDevice device) {
            Log.d(TAG, "onSelfDeviceAvailable: " + device);
        }

        @Override
        public void onPeersAvailable(Collection<WifiP2pDevice> peers) {
            // The list is rebuilt from scratch on each peers broadcast, keeping devices and
            // deviceAdapter at equal length and order.
            devices.clear();
            devices.addAll(peers);
            deviceAdapter.clear();
            for (WifiP2pDevice device : devices) {
                // Each row shows the name and, on a second line, the status text from
                // MainActivity.getDeviceStatus.
                deviceAdapter.add(device.deviceName + "\n" + MainActivity.getDeviceStatus(device.status));
            }
        }

        @Override
        public void onChannelDisconnected() {
            Log.d(TAG, "onChannelDisconnected");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_file);
        tvStatus = findViewById(R.id.tv_status);
        progressBar = findViewById(R.id.progress_bar_send_files);
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView lvDevices = findViewById(R.id.lv_devices);
        lvDevices.setAdapter(deviceAdapter);
        // While connected, a tap opens the picker again for the next batch.
        lvDevices.setOnItemClickListener((parent, view, position, id) -> {
            if (wifiP2pInfo != null) {
                openPicker();
            } else {
                // devices.get(position) relies on devices matching the rows of deviceAdapter.
                connect(devices.get(position));
            }
        });
        findViewById(R.id.iv_back_arrow).setOnClickListener(new BackKeyClickListener(this));
        findViewById(R.id.ic_history).setOnClickListener(new HistoryIconClickListener(this));

        // Without Wi-Fi P2P there is nothing to do, so the screen closes before any receiver is
        // registered; onDestroy's null check covers that path.
        wifiP2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
        if (wifiP2pManager == null) {
            finish();
            return;
        }
        // Channel callbacks run on the main looper, so the listener may touch views directly.
        channel = wifiP2pManager.initialize(this, getMainLooper(), directActionListener);
        broadcastReceiver = new DirectBroadcastReceiver(wifiP2pManager, channel, directActionListener);
        // Registered before discovery starts so that the peers broadcasts it causes are not
        // missed; unregistered in onDestroy.
        registerReceiver(broadcastReceiver, DirectBroadcastReceiver.getIntentFilter());
        // Success only means the search started; peers arrive later through onPeersAvailable.
        wifiP2pManager.discoverPeers(channel, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                tvStatus.setText("Searching for nearby devices");
            }

            @Override
            public void onFailure(int reason) {
                // reason is the WifiP2pManager failure code, shown as a raw number.
                tvStatus.setText("Search failed: " + reason);
            }
        });
    }

    private void connect(WifiP2pDevice device) {
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = device.deviceAddress;
        // PBC is push-button setup, so no PIN is entered on either device.
        config.wps.setup = WpsInfo.PBC;
        // The receiver has made the group, so this device joins it as a client.
        config.groupOwnerIntent = 0;
        // The dialog stays up until onConnectionInfoAvailable or onFailure closes it.
        showLoadingDialog("Connecting to " + device.deviceName);
        wifiP2pManager.connect(channel, config, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
                // Success only means the request was accepted; the dialog waits for the connection
                // broadcast.
                Log.d(TAG, "connect onSuccess");
            }

            @Override
            public void onFailure(int reason) {
                dismissLoadingDialog();
                showToast("Connection failed: " + reason);
            }
        });
    }

    private void openPicker() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The extra marks this launch as coming from the send screen; the picked paths come back
        // under HomeActivity.EXTRA_SEND_FILE.
        intent.putExtra("from_sendFileActivity", true);
        startActivityForResult(intent, CODE_CHOOSE_FILE);
    }

    private void setConnected(boolean connected) {
        // connect_key in the default preferences records whether a transfer connection is up;
        // apply writes it asynchronously.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("connect_key", connected).apply();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dropped when the user cancelled, no data came back or the group was lost
        // while picking.
        if (requestCode == CODE_CHOOSE_FILE && resultCode == RESULT_OK && data != null && wifiP2pInfo != null) {
            sendFiles(wifiP2pInfo.groupOwnerAddress, data.getStringArrayListExtra(HomeActivity.EXTRA_SEND_FILE));
        }
    }

    /**
     * Sends the files one after another off the UI thread; each one the receiver confirms is
     * recorded in the sent history.
     */
    private void sendFiles(InetAddress host, List<String> paths) {
        // The bar stays visible for the whole batch and is hidden only after the last file.
        progressBar.setVisibility(View.VISIBLE);
        // One helper serves the whole batch and is closed on the worker thread when it ends.
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        new Thread(() -> {
            // Files go one at a time; a failed file is reported and the loop moves on to the next
            // one.
            for (String path : paths) {
                File file = new File(path);
                try {
                    send(host, file);
                    // Reached only when send returned, that is after the receiver confirmed the
                    // file.
                    databaseHelper.addData(file);
                    runOnUiThread(() -> tvStatus.setText("Sent " + file.getName()));
                } catch (IOException e) {
                    Log.e(TAG, "Sending " + path + " failed", e);
                    runOnUiThread(() -> showToast("Failed to send " + file.getName()));
                }
            }
            databaseHelper.close();
            runOnUiThread(() -> progressBar.setVisibility(View.GONE));
        }, TAG).start();
    }

    private void send(InetAddress host, File file) throws IOException {
        // The socket and the file stream are both closed whether the file ends or fails.
        try (Socket socket = new Socket(); InputStream in = new FileInputStream(file)) {
            // Connecting waits at most 10000 ms, then throws SocketTimeoutException, which counts
            // as a failed file.
            socket.connect(new InetSocketAddress(host, Constants.PORT), 10000);
            // out is not in the try list; closing the socket closes its stream too.
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            long total = file.length();
            // The header, name by writeUTF then size as a long, goes before the bytes so
            // WifiServerService, reading it with FileTransfer.readFrom, knows where the file ends.
            new FileTransfer(file.getName(), total).writeTo(out);
            byte[] buffer = new byte[8192];
            long done = 0;
            int shown = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                // With total 2,000,000 the first 8192-byte chunk gives 819,200 / 2,000,000 = 0, so
                // a post happens only when the whole percent changes; an empty file never enters
                // the loop, so zero is never divided by.
                int progress = (int) (done * 100 / total);
                if (progress != shown) {
                    shown = progress;
                    // progress is a new local each pass, so the posted lambda keeps this chunk's
                    // value.
                    runOnUiThread(() -> progressBar.setProgress(progress));
                }
            }
            // Pushes the buffered tail out before waiting, or the receiver would wait for bytes
            // still held here.
            out.flush();
            // The receiver answers once the whole file is saved.
            if (socket.getInputStream().read() != 1) {
                // End of stream (-1) or any byte but 1 counts as failure, so the file stays out of
                // the history.
                throw new IOException("The receiver did not confirm " + file.getName());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // connect_key is cleared on leaving, even when no connection was made.
        setConnected(false);
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        // Only a screen that joined a group removes it; the null listener means the result is not
        // awaited.
        if (wifiP2pInfo != null) {
            wifiP2pManager.removeGroup(channel, null);
        }
    }
}
