/*
 * Runs the home screen, which has a navigation drawer, send and receive entry points, a banner ad
 * and a native ad, and checks GPS and location permission before sending. onCreate wires the
 * drawer, loads the banner, sets the button fonts, checks GPS and starts the native ad request;
 * the loaded ad arrives later through onNativeAdLoaded, which renders it with
 * populateUnifiedNativeAdView. Sending goes through askPermissions, which either opens
 * SendFileActivity or requests fine location; EasyPermissions then reruns askPermissions on grant
 * or calls onPermissionsDenied. The count and doubleBackToExitPressedOnce fields carry state
 * between onResume calls and between back presses.
 */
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

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.common.RateDialog;
import com.lanmenia.zender.shareit.manager.AdsManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks
{

    /**
     * Request code shared by the permission request and the AfterPermissionGranted annotation;
     * EasyPermissions matches the result against it to rerun askPermissions once the permission is
     * granted.
     */
    private static final int CODE_REQ_PERMISSIONS = 665;
    /**
     * Set by the first back press when the back stack is empty and cleared 2000 ms later, so only
     * a second press inside that window exits.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public ImageView iv_drawer;
    /**
     * Counts onResume calls on this instance; at 5 it resets to 0 and the rate dialog shows, so
     * the dialog appears on the 5th, 10th, 15th resume and so on.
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
    /**
     * The native ad now on screen, or null before the first load; onNativeAdLoaded replaces it and
     * onDestroy releases it.
     */
    private UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        // The ads SDK is started before loadBanner and refreshAd below make their requests.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);

        iv_drawer = (ImageView) findViewById(R.id.iv_drawer);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_drawer);

        // Tapping the drawer icon slides the drawer in from the start edge.
        iv_drawer.setOnClickListener(v -> drawer.openDrawer(Gravity.START));


        // Needs drawer and navigationView, so it must run after the findViewById calls above.
        setUpNavigationView();
        loadBanner();
        setFonts();
        setupClickListeners();

        // If GPS is off, a dialog is shown, but the native ad request below still starts either
        // way.
        gpsStatusCheck();
        refreshAd();
    }

    private void setupClickListeners()
    {

    }

    @Override
    public void onDestroy()
    {
        // Releases the held native ad; it stays null when no ad has loaded, so the check avoids a
        // null call.
        if (nativeAd != null)
        {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @AfterPermissionGranted(CODE_REQ_PERMISSIONS)
    private void askPermissions()
    {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        // With the permission already held, the send screen opens at once; CLEAR_TOP closes any
        // activities above an existing SendFileActivity in the task.
        if (EasyPermissions.hasPermissions(this, permissions))
        {
            Intent intent = new Intent(MainActivity.this, SendFileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else
        {
            // Otherwise the permission is requested; the result comes back through
            // onRequestPermissionsResult, and EasyPermissions then calls this method again on
            // grant or onPermissionsDenied on refusal.
            EasyPermissions.requestPermissions(this, "In order to share data, this app needs the required permissions."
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

        // Only a permanent denial leads to the settings dialog; after a plain denial nothing
        // happens, so the next send tap asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
        {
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

            // Each label comes from a string resource; the dialog leads the user to the app's
            // system settings, and its result returns under DEFAULT_SETTINGS_REQ_CODE to
            // onActivityResult, which only passes it to the superclass.
            new AppSettingsDialog.Builder(this).setThemeResId(-1).setRationale(rationale).setTitle(title_settings_dialog).setPositiveButton(positiveButton).setNegativeButton(negativeButton).setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE).setOpenInNewTask(false).build().show();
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
        // Hands the result to EasyPermissions, which dispatches to the granted or denied callbacks
        // and to the AfterPermissionGranted method for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * This Function is check the Gps is on or off and
     * if it is off so this show the dialog to On it
     */
    public void gpsStatusCheck()
    {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so having network location on does not stop the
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

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, enable it in order to establish connection.");
        // Back presses and outside taps cannot dismiss it, so the user must answer Yes or No.
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new GpsYesClickListener(MainActivity.this));
        builder.setNegativeButton("No", GpsNoClickListener.INSTANCE);
        builder.create().show();
    }

    @Override
    public void onResume()
    {
        count++;
        // Example: resumes one to four leave count at 1 to 4, and the fifth resume reaches 5,
        // shows the dialog and starts counting again from 0.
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
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(MainActivity.this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        // The ad view is added before its size is set and the load starts; the container becomes
        // visible only on onAdLoaded and is hidden again on onAdClosed.
        frameLayout.addView(adView);
        // AdsManager works out the banner size from this activity.
        adView.setAdSize(AdsManager.getAdSize(this));
        adView.setAdListener(new AdListener()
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
            public void onAdFailedToLoad(LoadAdError loadAdError)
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

        adView.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onBackPressed()
    {
        int backStack = getSupportFragmentManager().getBackStackEntryCount();
        // A non-empty back stack consumes the press and never reaches the exit logic.
        if (backStack > 0)
        {
            getSupportFragmentManager().popBackStack();
            return;
        }
        // A second press while the flag is still set exits through the default back handling.
        if (doubleBackToExitPressedOnce)
        {
            super.onBackPressed();
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show();
        // The Handler posts to the main thread's looper; after 2000 ms the flag clears, so a later
        // press shows the toast again instead of exiting.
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
        // Any status other than the five WifiP2pDevice constants, for example -1, falls through to
        // "Unknown".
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
     * Returns true for every item, so the drawer marks it selected; ids outside the four cases do
     * nothing else.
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
                // Any exception from building the share intent or starting the chooser is logged
                // with its cause and swallowed, so the drawer stays usable.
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
                    Log.e(TAG, "onNavigationItemSelected: Exception: " + e.getCause());
                }
                break;
            case R.id.nav_privacy_policy:
                showPrivacyAlert();
                break;
        }
        // Whatever this toggle does, the next call leaves the item checked.
        item.setChecked(!item.isChecked());
        item.setChecked(true);
        return true;
    }

    private void setUpNavigationView()
    {
        // Routes drawer item taps to onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this::onNavigationItemSelected);


        // The toggle links the drawer's open and close events to the openDrawer and closeDrawer
        // accessibility strings.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer)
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
        // Makes the toggle's indicator match whether the drawer is currently open or closed.
        actionBarDrawerToggle.syncState();
    }

    private void setFonts()
    {
        TextView btn_sender = findViewById(R.id.btn_sender);
        // Both buttons load the same font asset, each by its own createFromAsset call.
        btn_sender.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));

        TextView btn_receiver = findViewById(R.id.btn_receiver);
        btn_receiver.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/robot.ttf"));
    }

    private void showPrivacyAlert()
    {
        // A fullscreen-themed dialog whose window is stretched to match the parent below, so it
        // covers the whole screen.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.privacy_alert_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The okay button is given a DismissClickListener built from this dialog.
        dialog.findViewById(R.id.btn_okay).setOnClickListener(new DismissClickListener(dialog));
        dialog.show();
    }

    /**
     * Called when a native ad has loaded; destroys the previous one and shows the new one in the bottom container.
     */
    public void onNativeAdLoaded(UnifiedNativeAd nativeAd)
    {
        // Only one native ad is held. The old one is destroyed first.
        if (this.nativeAd != null)
        {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        LinearLayout adContainer = findViewById(R.id.linear_ads_bottom);
        // Inflated without a parent, so the root's layout attributes are not applied; the
        // container's default parameters take effect on addView.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit1, null);
        populateUnifiedNativeAdView(nativeAd, adView);
        // Clearing the container first means it holds only one ad view at a time.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        // The asset views are registered before setNativeAd at the end, so the SDK knows which
        // views belong to the ad when it is attached.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        String headline = nativeAd.getHeadline();
        ((TextView) adView.getHeadlineView()).setText(headline);
        // A missing call to action uses INVISIBLE and keeps its space, while a missing icon below
        // uses GONE and frees its space.
        if (nativeAd.getCallToAction() == null)
        {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else
        {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null)
        {
            adView.getIconView().setVisibility(View.GONE);
        } else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Attaching the ad comes last, after all the asset views are filled.
        adView.setNativeAd(nativeAd);
        VideoController videoController = nativeAd.getVideoController();
        boolean hasVideoContent;
        // The video listener is attached only when video content exists.
        hasVideoContent = videoController.hasVideoContent();
        if (hasVideoContent)
        {
            // The callback only forwards onVideoEnd to the default implementation.
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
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
        // The native ad unit id is read from string resources.
        String placeid = getResources().getString(R.string.native_ad);
        AdLoader.Builder builder = new AdLoader.Builder(this, placeid);

        // Each ad this loader delivers goes to onNativeAdLoaded, which replaces whatever ad is
        // showing.
        builder.forUnifiedNativeAd(this::onNativeAdLoaded);

        // Video in native ads starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
                // A failed load is only logged and not retried, so the bottom container keeps its
                // current content.
                Log.e("TAG", "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        };
        builder.withAdListener(adListener);

        // The request registers a test device id before the load starts.
        builder.build().loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());
    }


    public void startFileSenderActivity(View view)
    {

        // Every tap on send goes through askPermissions, so the location permission is checked
        // each time.
        askPermissions();
    }

    public void startFileReceiverActivity(View view)
    {
        Intent intent = new Intent(MainActivity.this, ReceiveFileActivity.class);
        // FORWARD_RESULT passes this activity's own result target, if it has one, on to
        // ReceiveFileActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);


    }

    public static final int ZERO = 0;
}
