package com.lanmenia.zender.shareit.fragments;

import java.io.File;

/**
 * Fills VideosFragment's folderList with the folders under root that hold videos.
 */
public class VideoFoldersScan implements Runnable {
    private final VideosFragment fragment;
    private final File root;

    public VideoFoldersScan(VideosFragment fragment, File root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        Scan.under(root.listFiles(), Scan.VIDEOS, fragment.folderList);
    }
}
