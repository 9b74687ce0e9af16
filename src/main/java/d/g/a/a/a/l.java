package d.g.a.a.a;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * MainActivity's ads initialization listener; nothing waits for it.
 */
public class l implements OnInitializationCompleteListener {
    public static final l a = new l();

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
