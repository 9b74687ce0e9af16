/*
 * Round-trips sent-file records through DatabaseHelper. It adds paths, looks up their ids, then
 * renames and deletes rows, where both id and path must match.
 */
package com.lanmenia.zender.shareit.db;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final DatabaseHelper db = new DatabaseHelper(app());

    private List<String> paths() {
        List<String> paths = new ArrayList<>();
        try (Cursor rows = db.getData()) {
            while (rows.moveToNext()) {
                // Column 1 of each row holds the stored path; rows come back in insertion order.
                paths.add(rows.getString(1));
            }
        }
        return paths;
    }

    private int idOf(File path) {
        try (Cursor ids = db.getItemID(path)) {
            // Fails the test if the path has no row, rather than reading from an empty cursor.
            assertTrue(ids.moveToFirst());
            return ids.getInt(0);
        }
    }

    @Test
    public void storesFindsRenamesAndDeletesSentFiles() {
        File a = new File("/sdcard/a.jpg");
        // The apostrophe in the name checks that a quote in a path is stored and matched
        // unchanged.
        File b = new File("/sdcard/it's b.pdf");
        assertTrue(db.addData(a));
        assertTrue(db.addData(b));
        assertEquals(List.of("/sdcard/a.jpg", "/sdcard/it's b.pdf"), paths());

        int idA = idOf(a);
        int idB = idOf(b);
        assertTrue(idA != idB);

        // Both the id and the old path must match.
        db.updateName("/sdcard/c.jpg", idB, "/sdcard/a.jpg");
        assertEquals(List.of("/sdcard/a.jpg", "/sdcard/it's b.pdf"), paths());
        db.updateName("/sdcard/c.jpg", idA, "/sdcard/a.jpg");
        assertEquals(List.of("/sdcard/c.jpg", "/sdcard/it's b.pdf"), paths());

        // The id of b with the path of a matches no row, so nothing is deleted.
        db.deleteFile(idB, a);
        assertEquals(2, paths().size());
        db.deleteFile(idB, b);
        assertEquals(List.of("/sdcard/c.jpg"), paths());
    }
}
