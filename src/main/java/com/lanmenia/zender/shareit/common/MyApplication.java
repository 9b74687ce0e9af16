/*
 * Process-wide startup: initialises the mobile ads SDK, applies a notification bar style with the
 * status bar visible, enables AppSettings, and starts loading an interstitial.
 */
package com.lanmenia.zender.shareit.common;

import android.app.Application;

import com.lanmenia.zender.shareit.manager.AdsManager;

import com.google.android.gms.ads.MobileAds;
import d.d.d.l.AppSettings;
import d.f.BarStyler;

public class MyApplication extends Application {

    public static boolean isFullScreen;


    @Override
    public void onCreate() {
        super.onCreate();
        MobileAds.initialize(this, AppIds.appId);
        BarStyler.Builder builder = BarStyler.with(this);
        builder.setStyle(BarStyler.Style.Notification);
        builder.setStatusBarVisible(true);
        builder.apply();

        // Any exception from enabling AppSettings is swallowed, so startup still reaches the
        // interstitial load.
        try {
            AppSettings.getInstance().setEnabled(true);
        } catch (Exception e) {

        }
        AdsManager.loadInterstitial(this);
    }
}
