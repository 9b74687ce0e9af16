package com.lanmenia.zender.shareit.fragments;

import java.io.File;
import java.util.ArrayList;

/**
 * Fills the list with the paths of the images in one folder.
 */
public class ImageFilesScan implements Runnable {
    private final File folder;
    private final ArrayList<String> list;

    public ImageFilesScan(File folder, ArrayList<String> list) {
        this.folder = folder;
        this.list = list;
    }

    @Override
    public void run() {
        Scan.files(folder, Scan.IMAGES, list);
    }
}
