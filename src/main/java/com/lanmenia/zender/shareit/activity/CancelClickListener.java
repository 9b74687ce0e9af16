package com.lanmenia.zender.shareit.activity;

import android.app.Dialog;

/**
 * Cancel of HomeActivity's exit dialog: closes the dialog and stays on the screen.
 */
public class CancelClickListener extends DismissClickListener {
    public CancelClickListener(Dialog dialog) {
        super(dialog);
    }
}
