package d.g.a.a.e;

import com.lanmenia.zender.shareit.fragments.AudioFragment;

import java.io.File;

/**
 * Fills AudioFragment's folderList with the folders under root that hold audio files.
 */
public class c_2 implements Runnable {
    private final AudioFragment fragment;
    private final File root;

    public c_2(AudioFragment fragment, File root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        Scan.under(root.listFiles(), Scan.AUDIO, fragment.folderList);
    }
}
