/*
 * Confirms leaving the screen: closes the exit dialog, then finishes the activity it was shown
 * over.
 */
package com.lanmenia.zender.shareit.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * OK of HomeActivity's exit dialog: leaves the screen.
 */
public class OkClickListener implements View.OnClickListener {
    private final Activity activity;
    private final Dialog dialog;

    public OkClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog from outliving its finished activity, which would leak
        // its window.
        dialog.dismiss();
        activity.finish();
    }
}
