/*
 * Shows the history screen: on creation it starts mobile ads initialization, loads an adaptive
 * banner into a container that appears only once an ad loads, applies a bundled font to the title,
 * and wires a tab strip to a view pager fed by a history page adapter. The back arrow gets a
 * listener built with this activity.
 */
package com.lanmenia.zender.shareit.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.HistoryPagerAdapter;
import com.lanmenia.zender.shareit.manager.AdsManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class HistoryActivity extends AppCompatActivity {

    public static final int DEFAULT_TAB = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Initialization is started before the first ad request, and its completion callback is
        // ignored.
        MobileAds.initialize(this, initializationStatus -> { });
        loadBanner();
        setFonts();
        HistoryPagerAdapter pagerAdapter = new HistoryPagerAdapter(this,getSupportFragmentManager());
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter must be set
        // on the pager before this call.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.iv_back_arrow).setOnClickListener(new BackArrowListener(HistoryActivity.this));

    }

    private void loadBanner() {
        final FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        // The ad view is attached to the container before its size is set, and the size comes from
        // AdsManager for this activity.
        frameLayout.addView(adView);
        adView.setAdSize(AdsManager.getAdSize(this));
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
                // Closing the ad hides the whole container, and only a later successful load shows
                // it again.
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {
                frameLayout.setVisibility(View.VISIBLE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onResume() {
        super.onResume();
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setFonts() {
        TextView textView = findViewById(R.id.tv_title);
        // The font is read from assets on every call, and creation throws if the asset path does
        // not exist.
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/robot.ttf");
        textView.setTypeface(typeface);
    }


}
