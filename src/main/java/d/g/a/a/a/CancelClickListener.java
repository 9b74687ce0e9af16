package d.g.a.a.a;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of HomeActivity's exit dialog: stays on the screen.
 */
public class CancelClickListener implements View.OnClickListener {
    private final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
