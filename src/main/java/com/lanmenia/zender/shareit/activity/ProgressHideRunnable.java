/*
 * Takes the start-up progress bar out of the layout with GONE, so it no longer takes space; it
 * touches a view, so it must run on the UI thread.
 */
package com.lanmenia.zender.shareit.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Hides HomeActivity's start-up progress bar.
 */
public class ProgressHideRunnable implements Runnable {
    private final ProgressBar progressBar;

    public ProgressHideRunnable(Activity activity, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.setVisibility(View.GONE);
    }
}
