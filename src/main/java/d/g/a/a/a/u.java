package d.g.a.a.a;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow of the transfer screens: acts as the back key.
 */
public class u implements View.OnClickListener {
    private final Activity activity;

    public u(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
