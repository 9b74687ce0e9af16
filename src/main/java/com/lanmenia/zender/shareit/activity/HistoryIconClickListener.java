/*
 * Opens HistoryActivity from whichever transfer screen holds this listener; the screen is kept in
 * the constructor because the explicit Intent needs it as its Context.
 */
package com.lanmenia.zender.shareit.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * The history icon of the transfer screens: opens HistoryActivity.
 */
public class HistoryIconClickListener implements View.OnClickListener {
    private final Activity activity;

    public HistoryIconClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }
}
