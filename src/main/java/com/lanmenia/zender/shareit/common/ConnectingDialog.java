/*
 * Full-screen dialog that shows a searching or connecting message in a custom font, and loads an
 * AdMob banner into its layout as soon as it is built. Callers construct it once with an Activity,
 * then call one of the show overloads, which set the cancel behaviour and the title text before
 * displaying it.
 */
package com.lanmenia.zender.shareit.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.manager.AdsManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ConnectingDialog extends Dialog {
    private final TextView tv_searching;
    private ImageView iv_loading;
    private TextView tv_hint;
    private Animation animation;
    public Context context;


    /**
     * The context must be an Activity because it is cast for the banner. The font is read from the
     * app's assets on every construction.
     */
    public ConnectingDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.connecting_loading);
        this.context = context;
        tv_searching = findViewById(R.id.tv_searching);
        TextView tv_explain = findViewById(R.id.tv_connection_explain);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/robot.ttf");
        tv_searching.setTypeface(typeface);
        tv_explain.setTypeface(typeface);
        loadBanner((Activity) context);
    }

    /**
     * Builds a banner sized by AdsManager.getAdSize and attaches it to the ad container before
     * requesting an ad with a default AdRequest. The ad unit id comes from string resources.
     */
    private void loadBanner(Activity activity) {
        AdView adview = new AdView(activity);
        adview.setAdUnitId(activity.getResources().getString(R.string.admob_banner));
        FrameLayout frameLayout = findViewById(R.id.ad_view_container);
        frameLayout.addView(adview);
        adview.setAdSize(AdsManager.getAdSize(activity));
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adview.loadAd(adRequest);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Both overloads apply cancelability before calling show, so the settings are in place when
     * the dialog appears. This one takes literal text, and the other takes a string resource id.
     */
    public void show(String title, boolean isCancelable, boolean isCancelableOutside) {
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelableOutside);
        tv_searching.setText(title);
        show();
    }


    public void show(int titleStringId, boolean isCancelable, boolean isCancelableOutside) {
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelableOutside);
        tv_searching.setText(titleStringId);
        show();
    }


}
