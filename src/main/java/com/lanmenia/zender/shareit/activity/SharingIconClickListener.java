package com.lanmenia.zender.shareit.activity;

import android.content.Intent;
import android.view.View;

/**
 * The sharing icon of HomeActivity: opens the send screen to connect to a device.
 */
public class SharingIconClickListener implements View.OnClickListener {
    private final HomeActivity activity;

    public SharingIconClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SendFileActivity.class));
    }
}
