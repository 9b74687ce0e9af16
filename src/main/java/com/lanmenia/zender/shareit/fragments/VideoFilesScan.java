package com.lanmenia.zender.shareit.fragments;

import java.io.File;
import java.util.ArrayList;

/**
 * Fills the list with the paths of the videos in one folder.
 */
public class VideoFilesScan implements Runnable {
    private final File folder;
    private final ArrayList<String> list;

    public VideoFilesScan(File folder, ArrayList<String> list) {
        this.folder = folder;
        this.list = list;
    }

    @Override
    public void run() {
        Scan.files(folder, Scan.VIDEOS, list);
    }
}
