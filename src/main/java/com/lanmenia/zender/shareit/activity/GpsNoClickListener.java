/*
 * Cancels the GPS-off dialog from its negative button; cancel, unlike dismiss, also fires any
 * cancel listener the dialog has.
 */
package com.lanmenia.zender.shareit.activity;

import android.content.DialogInterface;

/**
 * "No" of the GPS-off dialog: cancels it.
 */
public class GpsNoClickListener implements DialogInterface.OnClickListener {
    public static final GpsNoClickListener INSTANCE = new GpsNoClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
