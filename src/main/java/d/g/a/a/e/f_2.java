package d.g.a.a.e;

import com.lanmenia.zender.shareit.fragments.DocsFragment;

import java.io.File;

/**
 * Fills DocsFragment's folderList with the folders under root that hold documents.
 */
public class f_2 implements Runnable {
    private final DocsFragment fragment;
    private final File root;

    public f_2(DocsFragment fragment, File root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public void run() {
        Scan.under(root.listFiles(), Scan.DOCS, fragment.folderList);
    }
}
