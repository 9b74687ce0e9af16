// Part of the AdMob stand-in: there is no ad service here, so every load is answered, on the main
// thread as the SDK does, with a no-fill error.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdService {
    private AdService() {}

    static void noFill(AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onAdFailedToLoad(new LoadAdError("No ad to show.")));
    }
}
