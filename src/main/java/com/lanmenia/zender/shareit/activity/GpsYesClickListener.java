/*
 * Sends the user from the GPS-off dialog to the system location settings, started from
 * MainActivity, which the constructor keeps as the Context.
 */
package com.lanmenia.zender.shareit.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * "Yes" of the GPS-off dialog: opens the location settings.
 */
public class GpsYesClickListener implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public GpsYesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_LOCATION_SOURCE_SETTINGS opens the system screen where location can be turned on.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
