package d.g.a.a.e;

import com.lanmenia.zender.shareit.fragments.ImagesFragment;

import java.io.File;

/**
 * Fills ImagesFragment's folderList with the folders under the listed root that hold images.
 */
public class j_2 implements Runnable {
    private final ImagesFragment fragment;
    private final File[] rootFiles;

    public j_2(ImagesFragment fragment, File[] rootFiles) {
        this.fragment = fragment;
        this.rootFiles = rootFiles;
    }

    @Override
    public void run() {
        Scan.under(rootFiles, Scan.IMAGES, fragment.folderList);
    }
}
