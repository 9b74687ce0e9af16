/*
 * Supplies the two pages of a tabbed history view: SentFragment at position 0 and ReceiveFragment
 * at 1. Each page takes its title from TAB_TITLES at the same index.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.fragments.ReceiveFragment;
import com.lanmenia.zender.shareit.fragments.SentFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;

    /**
     * Order must match getItem: index 0 titles the sent page and index 1 the received page.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2};

    public HistoryPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment per call. FragmentPagerAdapter asks only when it holds none for
        // that position. Any position other than 0 or 1 returns null.
        switch (position) {
            case 0:
                return new SentFragment();
            case 1:
                return new ReceiveFragment();
        }
        return null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        // Two, matching both the length of TAB_TITLES and the cases in getItem.
        return 2;
    }
}
