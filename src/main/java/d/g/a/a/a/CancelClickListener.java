package d.g.a.a.a;

import android.app.Dialog;

/**
 * Cancel of HomeActivity's exit dialog: closes the dialog and stays on the screen.
 */
public class CancelClickListener extends j_2 {
    public CancelClickListener(Dialog dialog) {
        super(dialog);
    }
}
