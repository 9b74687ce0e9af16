package d.g.a.a.e;

import java.io.File;
import java.util.ArrayList;

/**
 * Fills the list with the paths of the images in one folder.
 */
public class i_2 implements Runnable {
    private final File folder;
    private final ArrayList<String> list;

    public i_2(File folder, ArrayList<String> list) {
        this.folder = folder;
        this.list = list;
    }

    @Override
    public void run() {
        Scan.files(folder, Scan.IMAGES, list);
    }
}
