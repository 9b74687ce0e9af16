package com.lanmenia.zender.shareit.activity;

import android.view.View;

import com.lanmenia.zender.shareit.adapter.TransferFilesAdapter;

import java.io.File;

/**
 * A file has arrived: hides the progress and adds the file to ReceiveFileActivity's list, creating
 * the list's adapter on the first file. Runs on the UI thread.
 */
public class FileReceivedRunnable implements Runnable {
    private final ReceiveFileActivity activity;
    private final File file;
    private final int progress;

    public FileReceivedRunnable(ReceiveFileActivity activity, File file, int progress) {
        this.activity = activity;
        this.file = file;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.progressBar.setProgress(progress);
        activity.receivingProgressLayout.setVisibility(View.GONE);
        activity.receivedFilesList.add(file);
        if (activity.transferFilesAdapter == null) {
            activity.transferFilesAdapter = new TransferFilesAdapter(activity, activity.receivedFilesList);
            activity.rv_receivedFiles.setAdapter(activity.transferFilesAdapter);
        } else {
            activity.transferFilesAdapter.notifyItemInserted(activity.receivedFilesList.size() - 1);
        }
    }
}
