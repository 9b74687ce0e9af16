package d.g.a.a.a;

import android.view.View;

import com.lanmenia.zender.shareit.activity.ReceiveFileActivity;

/**
 * Shows the receiving progress on ReceiveFileActivity; runs on the UI thread.
 */
public class o implements Runnable {
    private final ReceiveFileActivity activity;
    private final int progress;

    public o(ReceiveFileActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        activity.receivingProgressLayout.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(progress);
    }
}
