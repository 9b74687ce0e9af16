package d.g.a.a.a;

import android.view.View;

import com.lanmenia.zender.shareit.activity.ReceiveFileActivity;

/**
 * The remove-group button of ReceiveFileActivity.
 */
public class r implements View.OnClickListener {
    private final ReceiveFileActivity activity;

    public r(ReceiveFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.removeGroup();
    }
}
