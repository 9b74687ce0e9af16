/*
 * Translates the four Wi-Fi P2P system broadcasts into calls on one DirectActionListener.
 * getIntentFilter lists exactly the actions onReceive handles, so the two are meant to be used
 * together when registering. Connection changes need the manager and channel: a connected network
 * triggers an asynchronous requestConnectionInfo, whose result reaches the listener later, while
 * any other connection state is reported at once as a disconnection.
 */
package com.lanmenia.zender.shareit.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

import com.lanmenia.zender.shareit.callback.DirectActionListener;

/**
 * Turns the Wi-Fi P2P broadcasts into DirectActionListener calls.
 */
public class DirectBroadcastReceiver extends BroadcastReceiver {
    private final WifiP2pManager wifiP2pManager;
    private final WifiP2pManager.Channel channel;
    private final DirectActionListener directActionListener;

    public DirectBroadcastReceiver(WifiP2pManager wifiP2pManager, WifiP2pManager.Channel channel, DirectActionListener directActionListener) {
        this.wifiP2pManager = wifiP2pManager;
        this.channel = channel;
        this.directActionListener = directActionListener;
    }

    /**
     * Builds a new filter on each call, so every registration gets its own.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // -1 stands for a missing extra and, like any state but enabled, reports false.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            directActionListener.wifiP2pEnabled(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            WifiP2pDeviceList peers = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
            // A peers broadcast without a list is skipped rather than reported as empty.
            if (peers != null) {
                directActionListener.onPeersAvailable(peers.getDeviceList());
            }
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
            // A null NetworkInfo and a not-connected one both count as disconnection, so
            // onDisconnection may fire when nothing was connected.
            if (networkInfo != null && networkInfo.isConnected()) {
                // The method reference adapts the listener to ConnectionInfoListener; the info
                // arrives on the channel's looper.
                wifiP2pManager.requestConnectionInfo(channel, directActionListener::onConnectionInfoAvailable);
            } else {
                directActionListener.onDisconnection();
            }
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
            // The device is passed on as the broadcast gave it, possibly null.
            directActionListener.onSelfDeviceAvailable(device);
        }
    }
}
