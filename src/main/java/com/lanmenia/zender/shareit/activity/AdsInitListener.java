/*
 * Takes the ads SDK's initialization callback; it holds no state, so one shared INSTANCE serves
 * every caller.
 */
package com.lanmenia.zender.shareit.activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * MainActivity's ads initialization listener; nothing waits for it.
 */
public class AdsInitListener implements OnInitializationCompleteListener {
    public static final AdsInitListener INSTANCE = new AdsInitListener();

    /**
     * The empty body means nothing runs once initialization ends.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
