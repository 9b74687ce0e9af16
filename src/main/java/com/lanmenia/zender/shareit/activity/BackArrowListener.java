package com.lanmenia.zender.shareit.activity;

/**
 * The back arrow of HistoryActivity: acts as the back key.
 */
public class BackArrowListener extends BackKeyClickListener {
    public BackArrowListener(HistoryActivity activity) {
        super(activity);
    }
}
