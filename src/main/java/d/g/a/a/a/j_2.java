package d.g.a.a.a;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the privacy policy dialog: closes it.
 */
public class j_2 implements View.OnClickListener {
    private final Dialog dialog;

    public j_2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
