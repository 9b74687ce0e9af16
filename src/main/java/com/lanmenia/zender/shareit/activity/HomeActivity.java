/*
 * Hosts the file picker screen: app, audio, document, image and video fragments report their
 * selections through listener callbacks, which store the list and show a send button labelled with
 * the count. Sending needs a connection flag read from default shared preferences. With the flag
 * set, the list goes back to the caller as the activity result, and without it a tap-target prompt
 * points at the sharing icon. Back either finishes at once when the screen was opened from the
 * send screen, or shows an interstitial and an exit dialog with an optional native ad.
 */
package com.lanmenia.zender.shareit.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.SectionsPagerAdapter;
import com.lanmenia.zender.shareit.fragments.AppsFragment;
import com.lanmenia.zender.shareit.fragments.AudioFragment;
import com.lanmenia.zender.shareit.fragments.DocsFragment;
import com.lanmenia.zender.shareit.fragments.ImagesFragment;
import com.lanmenia.zender.shareit.fragments.VideosFragment;
import com.lanmenia.zender.shareit.manager.AdsManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements AppsFragment.OnDataPassListener,
        AudioFragment.OnAudioPassListener,DocsFragment.OnDocPassListener,ImagesFragment.OnImagePassListener,VideosFragment.OnVideoPassListener {

    private  static final String TAG = "HomeActivity";
    /**
     * Extra key under which sendFiles returns the selected file list in the result intent.
     */
    public static final String EXTRA_SEND_FILE = "com.lanmenia.zender.shareit.EXTRA_SEND_FILE";
    private LinearLayout adView;
    private NativeAdLayout nativeAdLayout;
    public Button btnSendFiles;
    private NativeAd nativeAd;
    /**
     * Holds the list passed by the latest fragment callback; a later callback from another tab
     * overwrites an earlier one.
     */
    private ArrayList<String> selectedFiles;
    public TabLayout tabs;
    /**
     * True once a connection has been recorded. It is read from preferences in onCreate, and
     * because the field is public, other code can also set it.
     */
    public boolean conStatus = false;
    /**
     * Set from an intent extra; when true, back finishes directly with no ad and no exit dialog.
     */
    private boolean isFromSendActivity = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AdsManager.showInterstitialAd(this);
        loadBanner();
        btnSendFiles = (Button)findViewById(R.id.btn_send_file);
        tabs = findViewById(R.id.tabs);
        ViewPager viewPager = findViewById(R.id.view_pager);
        // The pager must have its adapter before setupWithViewPager, so the tab strip can build
        // one tab per page.
        viewPager.setAdapter(new SectionsPagerAdapter(this, getSupportFragmentManager()));
        tabs.setupWithViewPager(viewPager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists only after setSupportActionBar, so these calls must come after it.
        // They show the up arrow, which onOptionsItemSelected routes to onBackPressed.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        final ProgressBar progressBar = findViewById(R.id.progress_bar_home);
        progressBar.setVisibility(View.VISIBLE);
        // The progress bar is made visible first, then handed with this activity to a runnable
        // that the handler runs on the main thread after 2000 ms.
        new Handler().postDelayed(new ProgressHideRunnable(this,progressBar),2000);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(HomeActivity.this);
        // Defaults to false when the key has never been written, so a fresh install starts
        // unconnected.
        conStatus = sharedPref.getBoolean("connect_key",false);
        // Must run after btnSendFiles is looked up, because it attaches a listener to that button.
        setUpClickListener();

        selectedFiles = new ArrayList<>();
        if(getIntent().hasExtra("from_sendFileActivity")) {
            isFromSendActivity = getIntent().getBooleanExtra("from_sendFileActivity",false);
        }





    }

    private void loadBanner() {
        // The container becomes visible only when an ad loads, and it is hidden again when the ad
        // closes.
        final FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        frameLayout.addView(adView);
        adView.setAdSize(AdsManager.getAdSize(this));
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdClosed() {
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


    private void setUpClickListener() {
        View imageView = findViewById(R.id.sharing_icon);
        imageView.setOnClickListener(new SharingIconClickListener(HomeActivity.this));
        // conStatus is checked at tap time, so a value changed through the public field takes
        // effect on the next tap.
        btnSendFiles.setOnClickListener(view -> {

            if (conStatus) {

                sendFiles();
            } else {
                showConnPrompt();
            }
        });
    }
    private void sendFiles() {
        Intent returnIntent = new Intent();
        // Finishing returns the list to the activity that started this one for a result. With a
        // null or empty selection the screen stays open and a toast is shown instead.
        if (selectedFiles != null && selectedFiles.size() > 0) {
            returnIntent.putStringArrayListExtra(EXTRA_SEND_FILE, selectedFiles);
            setResult(RESULT_OK, returnIntent);
            finish();
        } else {
            Toast.makeText(this,"No file selected",Toast.LENGTH_SHORT).show();
        }
    }
    private void showConnPrompt() {
        // The prompt is anchored on the same sharing icon that setUpClickListener wires up.
        new MaterialTapTargetPrompt.Builder(this)
                .setTarget(findViewById(R.id.sharing_icon))
                .setPrimaryText("Connect first")
                .setPrimaryTextColour(getResources().getColor(R.color.colorWhite))
                .setSecondaryText("Tap here to establish connection among devices")
                .setBackgroundColour(getResources().getColor(R.color.colorPrimaryFade))
                .setAutoDismiss(true)
                .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                    @Override
                    public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        // A back press leaves through onBackPressed, while a tap outside the target
                        // shows the prompt again, so it keeps coming back until back is pressed.
                        if (state == MaterialTapTargetPrompt.STATE_BACK_BUTTON_PRESSED) {
                            onBackPressed();
                        } else if (state == MaterialTapTargetPrompt.STATE_NON_FOCAL_PRESSED) {
                            showConnPrompt();
                        }
                    }
                })
                .show();

    }

    private void showAlertDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.exit_alert_dialog_layout);
        dialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.custom_btn_white));
        dialog.setCancelable(true);
        TextView textView = dialog.findViewById(R.id.alert_message);
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/robot.ttf");
        textView.setTypeface(typeface);
        TextView btnOk = dialog.findViewById(R.id.button_ok);
        TextView btnCancel = dialog.findViewById(R.id.button_cancel);
        NativeAdLayout nativeAdLayout = dialog.findViewById(R.id.native_ad_container);
        // The native ad is filled in only when the shared ad held in AdsManager has finished
        // loading; otherwise the container is left as laid out.
        if(AdsManager.nativeAd!=null && AdsManager.nativeAd.isAdLoaded()) {
            AdsManager.inflateAd(this,AdsManager.nativeAd,nativeAdLayout);
        }



        // Both listeners receive the dialog, and the OK listener also receives this activity.
        btnCancel.setOnClickListener(new CancelClickListener(dialog));
        btnOk.setOnClickListener(new OkClickListener(this,dialog));
        dialog.show();
    }



    @Override
    public void onResume() {
        super.onResume();
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Example: when opened with from_sendFileActivity set to true, back just finishes. In
        // every other case an interstitial shows and the exit dialog opens, and the superclass
        // back handling is never called here.
        if(!isFromSendActivity) {
            AdsManager.showInterstitialAd(this);
            showAlertDialog();
        } else {
            finish();
        }

    }

    @Override
    public void onAppPass(ArrayList<String> selected) {
         // Unlike the other callbacks, this one ignores a null or empty list and keeps the
         // previous selection, so the button keeps its old count.
         if(selected!= null && selected.size() > 0) {
             selectedFiles = selected;
         }
       
        if(selectedFiles.size() > 0) {
            int size = selectedFiles.size();
            btnSendFiles.setVisibility(View.VISIBLE);
            // For three selected paths the label reads Send(3).
            btnSendFiles.setText("Send" + "(" + size + ")");
        } else {
            btnSendFiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAudioPass(ArrayList<String> selectedAudios) {
        // The passed list replaces the selection outright, and an empty list hides the send
        // button.
        selectedFiles = selectedAudios;
        if(selectedFiles.size() > 0) {
            int size = selectedFiles.size();
            btnSendFiles.setVisibility(View.VISIBLE);
            btnSendFiles.setText("Send" + "(" + size + ")");
        } else {
            btnSendFiles.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDocPass(ArrayList<String> selectedDocs) {
        selectedFiles = selectedDocs;
        if(selectedFiles.size() > 0) {
            int size = selectedFiles.size();
            btnSendFiles.setVisibility(View.VISIBLE);
            btnSendFiles.setText("Send" + "(" + size + ")");
        } else {
            btnSendFiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImagePass(ArrayList<String> selectedImages) {
        // Replaces the selection with the image list, so one image gives the label Send(1).
        selectedFiles = selectedImages;
        if(selectedFiles.size() > 0) {
            int size = selectedFiles.size();
            btnSendFiles.setVisibility(View.VISIBLE);
            btnSendFiles.setText("Send" + "(" + size + ")");
        } else {
            btnSendFiles.setVisibility(View.GONE);
        }
    }

    @Override
    public void onVideoPass(ArrayList<String> selectedVideos) {
        selectedFiles = selectedVideos;
        if(selectedFiles.size() > 0) {
            int size = selectedFiles.size();
            btnSendFiles.setVisibility(View.VISIBLE);
            btnSendFiles.setText("Send" + "(" + size + ")");
        } else {
            btnSendFiles.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        // The toolbar's up arrow goes through the same back logic, and the item is then still
        // passed to the superclass, whose result is returned.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
