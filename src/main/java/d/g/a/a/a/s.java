package d.g.a.a.a;

import android.content.DialogInterface;

/**
 * "NO" of the exit-group dialog: closes it.
 */
public class s implements DialogInterface.OnClickListener {
    public static final s b = new s();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
