/*
 * Callback contract through which an implementer receives Wi-Fi Direct state changes, from
 * enablement and connection info to peer discovery, with channel loss inherited from
 * WifiP2pManager.ChannelListener.
 */
package com.lanmenia.zender.shareit.callback;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.Collection;

public interface DirectActionListener extends WifiP2pManager.ChannelListener {

    void wifiP2pEnabled(boolean enabled);

    void onConnectionInfoAvailable(WifiP2pInfo info);

    void onDisconnection();

    void onSelfDeviceAvailable(WifiP2pDevice device);

    void onPeersAvailable(Collection<WifiP2pDevice> devices);

}
