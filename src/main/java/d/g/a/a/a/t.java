package d.g.a.a.a;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmenia.zender.shareit.activity.HistoryActivity;

/**
 * The history icon of the transfer screens: opens HistoryActivity.
 */
public class t implements View.OnClickListener {
    private final Activity activity;

    public t(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, HistoryActivity.class));
    }
}
