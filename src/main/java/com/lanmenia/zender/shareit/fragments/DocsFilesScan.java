package com.lanmenia.zender.shareit.fragments;

import java.io.File;
import java.util.ArrayList;

/**
 * Fills the list with the paths of the documents in one folder.
 */
public class DocsFilesScan implements Runnable {
    private final File folder;
    private final ArrayList<String> list;

    public DocsFilesScan(File folder, ArrayList<String> list) {
        this.folder = folder;
        this.list = list;
    }

    @Override
    public void run() {
        Scan.files(folder, Scan.DOCS, list);
    }
}
