package com.lanmenia.zender.shareit.fragments;

import java.io.File;

/**
 * Fills DocsFragment's folderList with the folders under root that hold documents.
 */
public class DocsFoldersScan implements Runnable {
    private final DocsFragment fragment;
    private final File root;

    public DocsFoldersScan(DocsFragment fragment, File root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        Scan.under(root.listFiles(), Scan.DOCS, fragment.folderList);
    }
}
