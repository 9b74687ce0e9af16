package com.lanmenia.zender.shareit.fragments;

import java.io.File;

/**
 * Fills AudioFragment's folderList with the folders under root that hold audio files.
 */
public class AudioFoldersScan implements Runnable {
    private final AudioFragment fragment;
    private final File root;

    public AudioFoldersScan(AudioFragment fragment, File root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        Scan.under(root.listFiles(), Scan.AUDIO, fragment.folderList);
    }
}
