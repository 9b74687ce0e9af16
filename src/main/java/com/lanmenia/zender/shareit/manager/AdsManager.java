/*
 * Static helpers for ads. It loads an AdMob interstitial into a static field that reloads itself
 * after each close, and fills a Facebook Audience Network native ad into a NativeAdLayout. It also
 * computes a banner size from the screen's width and height. loadInterstitial must run before
 * showInterstitialAd has anything to show. The static fields live for the whole app process and
 * are shared by every caller.
 */
package com.lanmenia.zender.shareit.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.lanmenia.zender.shareit.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class AdsManager
{
    private static final String TAG = "AdsManager";
    /**
     * One ad object is kept for the whole process; each loadInterstitial call replaces it.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd;

    public static NativeAd nativeAd;
    public static InterstitialAd fbInterstitialAd;

    public static void loadInterstitial(Context ctx){

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(ctx);
        // The ad unit id comes from the string resource admob_interstitial.
        interstitialAd.setAdUnitId(ctx.getResources().getString(R.string.admob_interstitial));
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                // Load the next ad unless one is already loading
                boolean isLoading = interstitialAd.isLoading();
                if (!isLoading){
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        // The first load request; after that, onAdClosed asks for a new ad each time one is
        // dismissed.
        interstitialAd.loadAd(adRequest);
    }
    /**
     * Does nothing until loadInterstitial has run and the ad reports loaded.
     */
    public static void showInterstitialAd(Context ctx){
        // The field is null before loadInterstitial. An ad that is still loading is skipped, not
        // queued for later.
        if (interstitialAd != null){
            boolean isLoaded = interstitialAd.isLoaded();
            if (isLoaded) {
                interstitialAd.show();
            }
        }
    }

    public static void inflateAd(Context ctx, NativeAd nativeAd, NativeAdLayout nativeAdLayout){
        // Drops any views bound by an earlier render, so the ad can be bound to the new views
        // registered at the end.
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without attaching to nativeAdLayout, then added on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeAd, nativeAdLayout);
        // Clearing the container first leaves one options view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button are passed as clickable views, so the rest of the ad view
        // does not respond to clicks.
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    public static void showUnityInterstitialAd(Activity context, String zone){
    }


    public static AdSize getAdSize(Activity context) {

        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp, e.g. 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        AdSize invalidSize = AdSize.INVALID;
        // The application context's resources are used when available, with the activity's
        // resources as the fallback.
        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getResources();

        // Screen height in dp, or -1 when it can't be determined
        int screenHeightDp;
        if (resources != null) {
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    int orientation = configuration.orientation;
                    // The size is computed for the orientation the device is currently in
                    if (orientation == orientation) {
                        screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
                    } else {
                        screenHeightDp = Math.round(displayMetrics.widthPixels / displayMetrics.density);
                    }
                } else {
                    screenHeightDp = -1;
                }
            } else {
                screenHeightDp = -1;
            }
        } else {
            screenHeightDp = -1;
        }

        AdSize adSize;
        // Without screen metrics, the preset AdSize.BANNER is used instead of a computed size.
        if (screenHeightDp == -1) {
            adSize = AdSize.BANNER;
        } else {
            // The cap is 15% of the screen height, but no more than 90; e.g. a screen 640 dp tall
            // gives round(96) = 96, so the cap is 90.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int adHeight;
            // Width bands: above 655 the height scales from 728x90; 633 to 655 is fixed at 81; 527
            // to 632 scales from 468x60; 433 to 526 is fixed at 68; below that it scales from
            // 320x50.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            // The height is clamped to the cap, then raised to at least 50, so the 50 floor wins
            // over a small cap. For example, 360 dp wide gives round(56.25) = 56, which stays 56
            // under a cap of 90, giving AdSize(360, 56).
            adHeight = Math.max(Math.min(adHeight, maxHeight), 50);
            adSize = new AdSize(adWidth, adHeight);
        }
        return adSize;
    }
}
