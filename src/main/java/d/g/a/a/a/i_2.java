package d.g.a.a.a;

import android.content.DialogInterface;

/**
 * "No" of the GPS-off dialog: cancels it.
 */
public class i_2 implements DialogInterface.OnClickListener {
    public static final i_2 b = new i_2();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
