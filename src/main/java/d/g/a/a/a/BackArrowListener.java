package d.g.a.a.a;

import com.lanmenia.zender.shareit.activity.HistoryActivity;

/**
 * The back arrow of HistoryActivity: acts as the back key.
 */
public class BackArrowListener extends u {
    public BackArrowListener(HistoryActivity activity) {
        super(activity);
    }
}
