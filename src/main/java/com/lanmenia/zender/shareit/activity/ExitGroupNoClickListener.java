/*
 * Closes the exit-group dialog from its negative button and does nothing else; one stateless
 * INSTANCE is shared by all dialogs.
 */
package com.lanmenia.zender.shareit.activity;

import android.content.DialogInterface;

/**
 * "NO" of the exit-group dialog: closes it.
 */
public class ExitGroupNoClickListener implements DialogInterface.OnClickListener {
    public static final ExitGroupNoClickListener INSTANCE = new ExitGroupNoClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
