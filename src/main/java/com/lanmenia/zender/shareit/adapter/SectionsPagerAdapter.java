/*
 * Supplies five tab pages in fixed order: apps, images, videos, music and docs. getItem builds
 * each page as a new fragment, and getPageTitle reads its title from TAB_TITLES by the same
 * position.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.fragments.AppsFragment;
import com.lanmenia.zender.shareit.fragments.AudioFragment;
import com.lanmenia.zender.shareit.fragments.DocsFragment;
import com.lanmenia.zender.shareit.fragments.ImagesFragment;
import com.lanmenia.zender.shareit.fragments.VideosFragment;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    /**
     * The index order here must follow the branches of getItem, because getPageTitle picks a title
     * by page position.
     */
    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.title_apps, R.string.title_images, R.string.title_videos,
            R.string.title_music, R.string.title_docs};

    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Each position from 0 to 4 builds its own fragment type. Any other position falls through
        // and returns null.
        if (position == 0) {
            return new AppsFragment();
        } else if (position == 1) {
            return new ImagesFragment();
        } else if (position == 2) {
            return new VideosFragment();
        } else if (position == 3) {
            return new AudioFragment();
        } else if (position == 4) {
            return new DocsFragment();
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
        // Five, matching the array length and the getItem branches. If the count grew alone,
        // getPageTitle would index past the array and throw.
        return 5;
    }
}
