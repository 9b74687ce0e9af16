package d.g.a.a.a;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.lanmenia.zender.shareit.activity.MainActivity;

/**
 * "Yes" of the GPS-off dialog: opens the location settings.
 */
public class h_2 implements DialogInterface.OnClickListener {
    private final MainActivity activity;

    public h_2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
