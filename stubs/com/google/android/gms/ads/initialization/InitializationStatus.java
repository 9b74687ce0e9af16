// Stand-in for the AdMob SDK's InitializationStatus: what MobileAds.initialize hands its listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
