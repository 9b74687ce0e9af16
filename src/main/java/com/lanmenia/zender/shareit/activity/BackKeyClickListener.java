package com.lanmenia.zender.shareit.activity;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of the transfer screens: acts as the back key.
 */
public class BackKeyClickListener implements View.OnClickListener {
    private final Activity activity;

    public BackKeyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
