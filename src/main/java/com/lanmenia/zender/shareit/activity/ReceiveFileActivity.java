/*
 * Sets up this device as the receiving side of a Wi-Fi Direct transfer: on creation it asks the
 * platform to form a group with this device as owner, and it binds to WifiServerService to get
 * progress callbacks. Connection events from both the channel and DirectBroadcastReceiver reach
 * one shared listener, which sets connectionInfoAvailable once a group is formed with this device
 * as owner. Progress and completion callbacks from the service are posted back to the UI thread as
 * runnables that update the receive list and progress bar. Leaving the screen goes through a
 * confirmation that removes the group; teardown unbinds, unregisters and stops the service.
 */
package com.lanmenia.zender.shareit.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.TransferFilesAdapter;
import com.lanmenia.zender.shareit.broadcast.DirectBroadcastReceiver;
import com.lanmenia.zender.shareit.callback.DirectActionListener;
import com.lanmenia.zender.shareit.manager.AdsManager;
import com.lanmenia.zender.shareit.model.FileTransfer;
import com.lanmenia.zender.shareit.service.WifiServerService;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class ReceiveFileActivity extends BaseActivity {

    private static final String TAG = "ReceiveFileActivity";
    public static final int b = 0;

    /**
     * Receives Wi-Fi Direct state from the channel and from the broadcast receiver; because the
     * channel is initialized with the main looper, these callbacks run on the UI thread, which is
     * what lets them append to tv_log directly.
     */
    private final DirectActionListener directActionListener = new DirectActionListener() {

        @Override
        public void wifiP2pEnabled(boolean enabled) {
            log("wifiP2pEnabled: " + enabled);
        }

        @Override
        public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
            log("onConnectionInfoAvailable");
            log("isGroupOwner：" + wifiP2pInfo.isGroupOwner);
            log("groupFormed：" + wifiP2pInfo.groupFormed);
            // Only the group owner acts as the receiving server, so a formed group where this
            // device is a client leaves the flag false and starts nothing.
            if (wifiP2pInfo.groupFormed && wifiP2pInfo.isGroupOwner) {
                connectionInfoAvailable = true;
                // The service is started only once it is already bound, so that it outlives the
                // binding while the transfer runs.
                if(wifiServerService!= null) {
                    startService(WifiServerService.class);
                }
            }
        }

        @Override
        public void onDisconnection() {
            // Clearing the flag makes removeGroup and onDestroy skip group removal after the peer
            // has gone.
            connectionInfoAvailable = false;
            log("onDisconnection");
        }

        @Override
        public void onSelfDeviceAvailable(WifiP2pDevice wifiP2pDevice) {
            log("onSelfDeviceAvailable");
            log(wifiP2pDevice.toString());
        }

        @Override
        public void onPeersAvailable(Collection<WifiP2pDevice> wifiP2pDeviceList) {
            log("onPeersAvailable,size:" + wifiP2pDeviceList.size());
            for (WifiP2pDevice d : wifiP2pDeviceList) {
                log(d.toString());
            }
        }

        @Override
        public void onChannelDisconnected() {
            log("onChannelDisconnected");
        }
    };
    private BroadcastReceiver broadcastReceiver;
    private WifiP2pManager wifiP2pManager;
    private WifiP2pManager.Channel channel;
    private WifiServerService wifiServerService;
    private boolean connectionInfoAvailable;
    private TextView tv_log;
    private Button btnRemoveGroup;
    private boolean isGroupRemoved = false;
    private ProgressDialog progressDialog;
    /**
     * Service callbacks may arrive off the main thread, so each is wrapped in a runnable and
     * posted with runOnUiThread before any view is touched.
     */
    private final WifiServerService.OnProgressChangListener progressChangListener = new WifiServerService.OnProgressChangListener() {
        @Override
        public void onProgressChanged(FileTransfer fileTransfer, int progress) {
            runOnUiThread(new ReceiveProgressRunnable(ReceiveFileActivity.this, progress));
        }

        @Override
        public void onTransferFinished(File file, int progress) {
            runOnUiThread(new FileReceivedRunnable(ReceiveFileActivity.this, file, progress));
        }
    };

    /**
     * Removal results are only logged; callers do not wait for onSuccess before finishing the
     * activity.
     */
    private void exitGroup() {
        wifiP2pManager.removeGroup(channel, new WifiP2pManager.ActionListener() {

            @Override
            public void onSuccess() {
                log("removeGroup onSuccess");
            }

            @Override
            public void onFailure(int reason) {
                log("removeGroup onFailure");
            }
        });
    }

    /**
     * Must run after initView, since it reads the view fields that initView assigns.
     */
    private void initClickListeners() {
        this.iv_backArrow.setOnClickListener(new BackKeyClickListener(this));
        this.iv_historyIcon.setOnClickListener(new HistoryIconClickListener(this));
        this.btnRemoveGroup.setOnClickListener(new RemoveGroupClickListener(this));
    }

    private void initView() {
        this.iv_backArrow = (ImageView) findViewById(R.id.iv_back_arrow);
        this.iv_historyIcon = (ImageView) findViewById(R.id.ic_history);
        this.tv_log = (TextView) findViewById(R.id.tv_log);
        this.btnRemoveGroup = (Button) findViewById(R.id.btn_removeGroup);
        this.rv_receivedFiles = (RecyclerView) findViewById(R.id.rv_receive_files);
        this.receivingProgressLayout = (RelativeLayout) findViewById(R.id.receiving_progress_layout);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar_receive_files);
        // With a max of 100, a progress value of 50 fills half the bar.
        progressBar.setMax(100);
    }

    private void setFonts() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The same font asset is loaded separately for each of the four views.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/robot.ttf");
        tv_title.setTypeface(typeface);

        TextView tv_share_file = (TextView) findViewById(R.id.tv_share_file);
        tv_share_file.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));

        Button btn_createGroup = (Button) findViewById(R.id.btn_createGroup);
        btn_createGroup.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));

        Button btn_removeGroup = (Button) findViewById(R.id.btn_removeGroup);
        btn_removeGroup.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));
    }

    /**
     * BIND_AUTO_CREATE creates the service if needed; serviceConnection then stores it and
     * attaches the progress listener.
     */
    private void bindService() {
        Intent intent = new Intent(this, WifiServerService.class);
        this.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void createGroup() {
        // Without the fine location permission no group is requested, so neither callback runs and
        // the loading dialog and remove button stay as they were.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            wifiP2pManager.createGroup(channel, new WifiP2pManager.ActionListener() {

                @Override
                public void onSuccess() {
                    log("createGroup onSuccess");
                    dismissLoadingDialog();
                    // The remove button is shown only after the platform reports that the group
                    // was created.
                    btnRemoveGroup.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int reason) {
                    log("createGroup onFailure: " + reason);
                    dismissLoadingDialog();
                    btnRemoveGroup.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press goes to removeGroup; only after a confirmed removal does a back
        // press take the default path.
        if (isGroupRemoved) {
            super.onBackPressed();
        } else {
            removeGroup();
        }
    }

    /**
     * Appends to the on-screen log view, so it must be called on the UI thread and after initView
     * has assigned tv_log.
     */
    private void log(String message) {
        tv_log.append(message + "\n");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_file);
        // Views are bound and fonts set before the channel is created, because channel callbacks
        // log into tv_log.
        loadBanner();
        initView();
        setFonts();
        initClickListeners();

        wifiP2pManager = (WifiP2pManager) getSystemService(WIFI_P2P_SERVICE);
        // Devices without Wi-Fi Direct support have no such service, so the screen closes at once.
        if (wifiP2pManager == null) {
            finish();
            return;
        }

        channel = wifiP2pManager.initialize(this, getMainLooper(), directActionListener);
        broadcastReceiver = new DirectBroadcastReceiver(wifiP2pManager, channel, directActionListener);
        registerReceiver(broadcastReceiver, DirectBroadcastReceiver.getIntentFilter());
        // Group creation and service binding both run asynchronously; whichever finishes first
        // does not block the other.
        createGroup();
        bindService();

        initReceivedFileRecyclerview();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared before unbinding so the service no longer posts updates into
        // this destroyed activity.
        if (wifiServerService != null) {
            wifiServerService.setProgressChangListener(null);
            unbindService(serviceConnection);
        }
        unregisterReceiver(broadcastReceiver);
        // Stopping the service ends any started instance, even though unbinding alone leaves it
        // running after startService.
        stopService(new Intent(this, WifiServerService.class));
        // The group is removed only when this device owns a formed group; otherwise there is
        // nothing to tear down.
        if (connectionInfoAvailable) {
            exitGroup();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to the service's own binder type to reach the service instance
            // directly.
            wifiServerService = ((WifiServerService.MyBinder) binder).getService();
            wifiServerService.setProgressChangListener(progressChangListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After an unexpected disconnect the reference is cleared and a new binding is
            // requested, so the progress listener is attached again once the service reconnects.
            wifiServerService = null;
            bindService();
        }
    };
    public final ArrayList<File> receivedFilesList = new ArrayList<>();
    private void loadBanner() {
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        frameLayout.addView(adView);

        adView.setAdSize(AdsManager.getAdSize(this));
        // The banner container is shown only after an ad loads and is hidden again when the ad is
        // closed; the other events are ignored.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {}

            @Override
            public void onAdFailedToLoad(LoadAdError error) {}

            @Override
            public void onAdLeftApplication() {}

            @Override
            public void onAdOpened() {}
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    public TransferFilesAdapter transferFilesAdapter;

    private void initReceivedFileRecyclerview() {
        rv_receivedFiles.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The list is laid out vertically in normal order and opens at its first item.
        rv_receivedFiles.scrollToPosition(0);
        rv_receivedFiles.setHasFixedSize(true);
    }

    public RecyclerView rv_receivedFiles;
    public RelativeLayout receivingProgressLayout;
    public ProgressBar progressBar;
    private ImageView iv_backArrow;
    private ImageView iv_historyIcon;

    /**
     * If a group is active, the user must confirm before leaving; if not, the screen shows a toast
     * and closes without a prompt.
     */
    public void removeGroup() {
        if (connectionInfoAvailable) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .create();
            alertDialog.setTitle("Alert");
            alertDialog.setMessage("Do you really want to exit group?");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO", ExitGroupNoClickListener.INSTANCE);

            // Confirming removes the group, marks it removed so a later back press takes the
            // default path, closes the screen and then shows an interstitial ad.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES", (dialog, which) -> {
                exitGroup();
                isGroupRemoved = true;
                showToast("Group removed!");
                finish();
                AdsManager.showInterstitialAd(this);
            });
            alertDialog.show();
        } else {
            showToast("Not connected!");
            finish();
        }
    }
}
