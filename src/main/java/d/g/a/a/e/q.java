package d.g.a.a.e;

import com.lanmenia.zender.shareit.fragments.VideosFragment;

import java.io.File;

/**
 * Fills VideosFragment's folderList with the folders under root that hold videos.
 */
public class q implements Runnable {
    private final VideosFragment fragment;
    private final File root;

    public q(VideosFragment fragment, File root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        Scan.under(root.listFiles(), Scan.VIDEOS, fragment.folderList);
    }
}
