package d.g.a.a.a;

import android.view.View;

import com.lanmenia.zender.shareit.activity.HistoryActivity;

/**
 * The back arrow of HistoryActivity.
 */
public class BackArrowListener implements View.OnClickListener {
    private final HistoryActivity activity;

    public BackArrowListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
