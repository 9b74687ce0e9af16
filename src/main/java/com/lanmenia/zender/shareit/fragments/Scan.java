package com.lanmenia.zender.shareit.fragments;

import java.io.File;
import java.util.List;

/**
 * The file kinds the picker scans for, by the suffixes the transfer lists know, and the walks the
 * picker fragments run over a folder tree.
 */
public final class Scan {
    public static final String[] AUDIO = {".mp3", ".m4a"};
    public static final String[] DOCS = {".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx", ".zip", ".rar", ".txt", ".pdf", ".html"};
    public static final String[] IMAGES = {".png", ".jpg", ".jpeg", ".gif", ".bmp", ".webp"};
    public static final String[] VIDEOS = {".mp4", ".flv", ".avi", ".mov"};

    private Scan() {}

    static boolean isKind(File file, String[] suffixes) {
        if (!file.isFile()) {
            return false;
        }
        for (String suffix : suffixes) {
            if (file.getName().endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the path of each file of the kind directly in folder.
     */
    static void files(File folder, String[] suffixes, List<String> out) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (isKind(file, suffixes)) {
                out.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Adds dir, when it holds a file of the kind, and each such folder below it; hidden folders
     * are skipped.
     */
    static void folders(File dir, String[] suffixes, List<String> out) {
        if (!dir.isDirectory() || dir.getName().startsWith(".")) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        boolean holdsKind = false;
        for (File file : files) {
            holdsKind |= isKind(file, suffixes);
        }
        if (holdsKind) {
            out.add(dir.getAbsolutePath());
        }
        for (File file : files) {
            folders(file, suffixes, out);
        }
    }

    /**
     * Adds the folders under root that hold files of the kind.
     */
    static void under(File[] rootFiles, String[] suffixes, List<String> out) {
        if (rootFiles == null) {
            return;
        }
        for (File file : rootFiles) {
            folders(file, suffixes, out);
        }
    }
}
