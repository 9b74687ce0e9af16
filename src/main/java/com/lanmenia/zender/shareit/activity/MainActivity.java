package com.lanmenia.zender.shareit.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import c.n.b.p;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.material.navigation.NavigationView;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.common.RateDialog;
import com.lanmenia.zender.shareit.manager.AdsManager;

import d.d.b.b.a.m;
import d.d.b.b.a.o;
import d.d.b.b.a.s;
import d.d.b.b.a.t;
import d.d.b.b.a.v.i_2;
import d.d.b.b.g.a.a5;
import d.d.b.b.g.a.ci2;
import d.d.b.b.g.a.eh2;
import d.d.b.b.g.a.kh2;
import d.d.b.b.g.a.l5;
import d.d.b.b.g.a.lk2;
import d.d.b.b.g.a.mk2;
import d.d.b.b.g.a.qi2;
import d.d.b.b.g.a.sa;
import d.d.b.b.g.a.sh2;
import d.d.b.b.g.a.xh2;
import d.g.a.a.a.h_2;
import d.g.a.a.a.j_2;
import d.g.a.a.a.l;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;

/**
 * Home screen: navigation drawer, send and receive buttons, a banner ad and a native ad at the
 * bottom. It also takes the permission callbacks onPermissionsGranted and onPermissionsDenied.
 */
public class MainActivity extends BaseActivity implements i.a.a.b_2
{

    /**
     * Used both in the annotation on askPermissions and in the request it makes, so the two must
     * stay equal.
     */
    private static final int CODE_REQ_PERMISSIONS = 665;
    /**
     * Set by the first back press and cleared 2000 ms later. A second press while it is true
     * exits.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public ImageView iv_drawer;
    /**
     * Counts onResume calls for the rating prompt. It lives only as long as this activity
     * instance, so recreation restarts it at zero.
     */
    public int count;
    private TextView txtName;
    private TextView txtWebsite;
    private Toolbar toolbar;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private View navHeader;
    private ImageView imgNavHeaderBg;
    private ImageView imgProfile;
    private static final String TAG = "MainActivity";
    private i_2 nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        o.p(this, l.a);

        iv_drawer = (ImageView) findViewById(R.id.iv_drawer);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_drawer);

        iv_drawer.setOnClickListener(v -> drawer.r(Gravity.START));


        // drawer and navigationView must be looked up before this call, since the setup uses both.
        setUpNavigationView();
        loadBanner();
        setFonts();
        setupClickListeners();

        // Runs on every creation, so a recreated activity asks about GPS again.
        gpsStatusCheck();
        refreshAd();
    }

    private void setupClickListeners()
    {

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @i.a.a.a(CODE_REQ_PERMISSIONS)
    private void askPermissions()
    {
        // Sending starts only once fine location is held. No other permission is checked here.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        // When the check passes, the sender screen opens. Otherwise a request goes out with this
        // rationale, and the answer returns through onRequestPermissionsResult.
        if (d.h.a.b_2.g(this, permissions))
        {
            Intent intent = new Intent(MainActivity.this, SendFileActivity.class);
            // CLEAR_TOP with NEW_TASK reuses an existing SendFileActivity in the task and finishes
            // anything above it, instead of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else
        {
            d.h.a.b_2.m(this, "In order to share data, this app needs the required permissions."
                    , CODE_REQ_PERMISSIONS
                    , permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {

        // When this check fails, nothing is shown and the denial is simply dropped.
        if (d.h.a.b_2.p(this, perms))
        {
            // Each label starts null, so the resource default below is the one always used.
            String rationale = null;
            if (TextUtils.isEmpty(rationale))
            {
                rationale = getString(R.string.rationale_ask_again);
            }

            String title_settings_dialog = null;
            if (TextUtils.isEmpty(title_settings_dialog))
            {
                title_settings_dialog = getString(R.string.title_settings_dialog);

            }
            String positiveButton = null;
            if (TextUtils.isEmpty(positiveButton))
            {
                positiveButton = getString(android.R.string.ok);
            }
            String negativeButton = null;
            if (TextUtils.isEmpty(negativeButton))
            {
                negativeButton = getString(android.R.string.cancel);
            }

            new AppSettingsDialog(this, -1, rationale, title_settings_dialog, positiveButton, negativeButton, 16061, 0, null).b();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result on after super, with this activity as the receiver of the granted
        // and denied callbacks.
        d.h.a.b_2.j(requestCode, permissions, grantResults, this);
    }


    /**
     * This Function is check the Gps is on or off and
     * if it is off so this show the dialog to On it
     */
    public void gpsStatusCheck()
    {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network location being on still brings up the
        // dialog.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            buildAlertMessageNoGps();
        }
    }

    /**
     * This Alert is shown when GPS is disabled
     */
    private void buildAlertMessageNoGps()
    {

        c.b.c.i_2.a builder = new c.b.c.i_2.a(this);
        AlertController.b_2 params = builder.a;
        params.f = "Your GPS seems to be disabled, enable it in order to establish connection.";
        params.k = false;
        params.g = "Yes";
        params.h = new h_2(MainActivity.this);
        params.i = "No";
        params.j = d.g.a.a.a.i_2.b;
        builder.a().show();
    }

    @Override
    public void onResume()
    {
        // The count includes the resume right after onCreate. The prompt therefore appears on
        // resumes 5, 10, 15 and so on, shown before super.onResume.
        count++;
        if (count >= 5)
        {
            count = 0;
            new RateDialog(this, false).show();
        }
        super.onResume();
    }

    /**
     * Loads the banner ad
     */
    private void loadBanner()
    {
        // The container is shown only after an ad loads and hidden when one closes. A failed load
        // leaves it as the layout set it.
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        d.d.b.b.a.h_2 adView = new d.d.b.b.a.h_2(MainActivity.this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        frameLayout.addView(adView);
        adView.setAdSize(AdsManager.getAdSize(this));
        adView.setAdListener(new d.d.b.b.a.c_2()
        {
            @Override
            public void onAdLoaded()
            {
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed()
            {
                frameLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked()
            {
            }

            @Override
            public void onAdFailedToLoad(m loadAdError)
            {
            }

            @Override
            public void onAdLeftApplication()
            {
            }

            @Override
            public void onAdOpened()
            {
            }
        });

        adView.a(new d.d.b.b.a.e_2(new d.d.b.b.a.e_2.a()));
    }


    @Override
    public void onBackPressed()
    {
        ArrayList<c.n.b.a> backStack = getSupportFragmentManager().d_5;
        // A null back stack counts as empty. A non-empty one consumes the press and never reaches
        // the exit logic.
        if ((backStack != null ? backStack.size() : 0) > 0)
        {
            p fragmentManager = getSupportFragmentManager();
            fragmentManager.A(fragmentManager.new g_2(null, -1, 0), false);
            return;
        }
        // A second press within the 2000 ms window falls through to the default back handling.
        if (doubleBackToExitPressedOnce)
        {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
        // Handler() binds to the calling thread's looper, the main thread here, so the reset runs
        // there after 2000 ms.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    // Maps a Wi-Fi P2P device status to a display label
    public static String getDeviceStatus(int status)
    {
        // Any value other than these five WifiP2pDevice constants yields "Unknown".
        switch (status)
        {
            case WifiP2pDevice.CONNECTED:
                return "Connected";
            case WifiP2pDevice.INVITED:
                return "Inviting";
            case WifiP2pDevice.FAILED:
                return "Lose";
            case WifiP2pDevice.AVAILABLE:
                return "Usable";
            case WifiP2pDevice.UNAVAILABLE:
                return "Unavailable";
            default:
                return "Unknown";

        }
    }

    /**
     * Always returns true, so the tapped item shows as selected, even for ids with no case.
     */
    public boolean onNavigationItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.nav_user_guide:
                Intent intent = new Intent(this, OnBoardingActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_rate:
                RateDialog dialog = new RateDialog(this, false);
                dialog.show();

                break;
            case R.id.nav_share_us:
                try
                {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String shareMessage = "\nLet me recommend you this application\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=com.lanmenia.zender.shareit" + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e)
                {
                    // Only the cause is logged. When getCause() is null, the message ends in
                    // "null".
                    Log.e(TAG, "onNavigationItemSelected: Exception: " + e.getCause());
                }
                break;
            case R.id.nav_privacy_policy:
                showPrivacyAlert();
                break;
        }
        // Whatever the earlier state, these two calls leave the item checked.
        item.setChecked(!item.isChecked());
        item.setChecked(true);
        return true;
    }

    private void setUpNavigationView()
    {
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);


        c.b.c.b_2 actionBarDrawerToggle = new c.b.c.b_2(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer)
        {
            @Override
            public void onDrawerClosed(View drawerView)
            {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView)
            {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    private void setFonts()
    {
        TextView btn_sender = findViewById(R.id.btn_sender);
        // createFromAsset throws if the font file is missing, which would fail onCreate. Each
        // button loads the file separately.
        btn_sender.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));

        TextView btn_receiver = findViewById(R.id.btn_receiver);
        btn_receiver.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));
    }

    private void showPrivacyAlert()
    {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Must precede setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.privacy_alert_dialog_layout);
        // Passing true here turns cancelable back on after the line above. Back and outside
        // touches both dismiss the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        dialog.findViewById(R.id.btn_okay).setOnClickListener(new j_2(dialog));
        dialog.show();
    }

    /**
     * Called when a native ad has loaded; destroys the previous one and shows the new one in the bottom container.
     */
    public void onNativeAdLoaded(i_2 nativeAd)
    {
        // Only one native ad is held. The old one is destroyed first, and a RemoteException there
        // is logged without stopping the replacement.
        if (this.nativeAd != null)
        {
            try
            {
                ((a5) this.nativeAd).a_4.destroy();
            } catch (RemoteException e)
            {
                d.d.b.b.c.a.n2("", e);
            }
        }
        this.nativeAd = nativeAd;
        LinearLayout adContainer = findViewById(R.id.linear_ads_bottom);
        // Inflated with no parent, so layout_* attributes on the XML root are ignored when the
        // container adds it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit1, null);
        populateUnifiedNativeAdView(nativeAd, adView);
        // The container holds at most one ad view at a time.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    private void populateUnifiedNativeAdView(i_2 nativeAd, UnifiedNativeAdView adView)
    {
        // Asset views are registered and filled before setNativeAd below. That call must stay last
        // among them.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        String headline;
        try
        {
            headline = ((a5) nativeAd).a_4.d();
        } catch (RemoteException e)
        {
            d.d.b.b.c.a.n2("", e);
            // A null headline makes setText show empty text, not throw.
            headline = null;
        }
        ((TextView) adView.getHeadlineView()).setText(headline);
        // A missing call to action is INVISIBLE and keeps its space. A missing icon is GONE and
        // frees it.
        if (nativeAd.a() == null)
        {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else
        {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.a());
        }
        if (((a5) nativeAd).c == null)
        {
            adView.getIconView().setVisibility(View.GONE);
        } else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(((a5) nativeAd).c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
        s videoController = nativeAd.b();
        boolean hasVideoContent;
        // Checked under the controller's monitor. The video listener is attached only when video
        // content exists.
        synchronized (videoController.a_4)
        {
            hasVideoContent = videoController.b != null;
        }
        if (hasVideoContent)
        {
            videoController.a(new s.a()
            {
                @Override
                public void onVideoEnd()
                {
                    super.onVideoEnd();
                }
            });
        }
    }

    private void refreshAd()
    {
        String placeid = getResources().getString(R.string.native_ad);
        o.k(this, "context cannot be null");
        sh2 clientFactory = ci2.j.b;
        qi2 builder = (qi2) new xh2(clientFactory, this, placeid, new sa()).b(this, false);

        // Every loaded ad goes through onNativeAdLoaded, which replaces the current one.
        i_2.a onLoadedListener = this::onNativeAdLoaded;
        try
        {
            builder.Z4(new l5(onLoadedListener));
        } catch (RemoteException e)
        {
            d.d.b.b.c.a.t2("Failed to add google native ad listener", e);
        }

        t.a videoOptionsBuilder = new t.a();
        videoOptionsBuilder.a = true;
        t videoOptions = new t(videoOptionsBuilder, null);
        d.d.b.b.a.v.c_2.a adOptionsBuilder = new d.d.b.b.a.v.c_2.a();
        adOptionsBuilder.e = videoOptions;
        d.d.b.b.a.v.c_2 adOptions = adOptionsBuilder.a();

        try
        {
            builder.q3(new zzaeh(adOptions));
        } catch (RemoteException e)
        {
            d.d.b.b.c.a.t2("Failed to specify native ad options", e);
        }

        d.d.b.b.a.c_2 adListener = new d.d.b.b.a.c_2()
        {
            @Override
            public void onAdFailedToLoad(m loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                // Only logs. refreshAd is called only from onCreate, so a failed load is not
                // retried during this instance.
                Log.e("TAG", "onAdFailedToLoad: " + loadAdError.b);
            }
        };
        try
        {
            builder.A0(new eh2(adListener));
        } catch (RemoteException e)
        {
            d.d.b.b.c.a.t2("Failed to set AdListener.", e);
        }

        d.d.b.b.a.d_2 adLoader = null;
        try
        {
            adLoader = new d.d.b.b.a.d_2(this, builder.a4());
        } catch (RemoteException e)
        {
            d.d.b.b.c.a.n2("Failed to build AdLoader.", e);
        }

        lk2 requestBuilder = new lk2();
        requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
        mk2 request = new mk2(requestBuilder);
        try
        {
            adLoader.b.W0(kh2.a(adLoader.a_4, request));
        } catch (RemoteException e)
        {
            d.d.b.b.c.a.n2("Failed to load ad.", e);
        }


    }


    /**
     * Sending goes through the permission check. Receiving, below, starts with no check.
     */
    public void startFileSenderActivity(View view)
    {

        askPermissions();
    }

    public void startFileReceiverActivity(View view)
    {
        Intent intent = new Intent(MainActivity.this, ReceiveFileActivity.class);
        // FORWARD_RESULT hands any result this activity was asked for on to ReceiveFileActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);


    }

    public static final int ZERO = 0;
}
