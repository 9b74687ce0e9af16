package com.lanmenia.zender.shareit.fragments;

import java.io.File;

/**
 * Fills ImagesFragment's folderList with the folders under the listed root that hold images.
 */
public class ImageFoldersScan implements Runnable {
    private final ImagesFragment fragment;
    private final File[] rootFiles;

    public ImageFoldersScan(ImagesFragment fragment, File[] rootFiles) {
        this.fragment = fragment;
        this.rootFiles = rootFiles;
    }

    @Override
    public void run() {
        Scan.under(rootFiles, Scan.IMAGES, fragment.folderList);
    }
}
