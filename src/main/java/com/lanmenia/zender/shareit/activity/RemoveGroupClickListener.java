/*
 * Hands the remove-group button's clicks to ReceiveFileActivity.removeGroup; the view argument is
 * ignored, so the listener fits any view.
 */
package com.lanmenia.zender.shareit.activity;

import android.view.View;

/**
 * The remove-group button of ReceiveFileActivity.
 */
public class RemoveGroupClickListener implements View.OnClickListener {
    private final ReceiveFileActivity activity;

    public RemoveGroupClickListener(ReceiveFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeGroup();
    }
}
