/*
 * Carries one progress value from the receiving thread to ReceiveFileActivity's views, which only
 * the UI thread may touch.
 */
package com.lanmenia.zender.shareit.activity;

import android.view.View;

/**
 * Shows the receiving progress on ReceiveFileActivity; runs on the UI thread.
 */
public class ReceiveProgressRunnable implements Runnable {
    private final ReceiveFileActivity activity;
    private final int progress;

    public ReceiveProgressRunnable(ReceiveFileActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Both the layout and the bar are made visible again, since FileReceivedRunnable hides the
        // layout after each file.
        activity.receivingProgressLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(progress);
    }
}
