package com.lanmenia.zender.shareit.activity;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the privacy policy dialog: closes it.
 */
public class DismissClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
