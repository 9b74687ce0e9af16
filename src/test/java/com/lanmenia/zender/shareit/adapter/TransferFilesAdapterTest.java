/*
 * Tests TransferFilesAdapter's size text and the rows it binds for received files. It checks each
 * row's name, size, action label, and the view intent that tapping the action starts.
 */
package com.lanmenia.zender.shareit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.FrameLayout;

import com.lanmenia.zender.shareit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TransferFilesAdapterTest {

    @Test
    public void sizeTextCountsKilobytesInBinaryUnits() {
        // The argument is kilobytes: 1 is "1 KB", 1536 is 1536/1024 = "1.5 MB", and 1024×1024
        // reaches "1 GB"; zero alone shows a bare "0".
        assertEquals("0", TransferFilesAdapter.getFileSize(0));
        assertEquals("1 KB", TransferFilesAdapter.getFileSize(1));
        assertEquals("1.5 MB", TransferFilesAdapter.getFileSize(1536));
        assertEquals("1 GB", TransferFilesAdapter.getFileSize(1024 * 1024));
    }

    @Test
    public void eachSuffixGetsItsLabelAndOpensThroughTheFileProvider() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), "SharingIt/Receive");
        ArrayList<File> files = new ArrayList<>();
        // 1,572,864 bytes is 1536 KB, which the table expects as "1.5 MB"; files under 1024 bytes
        // are expected to show "0".
        files.add(TestSupport.file(dir, "clip.mp4", 1_572_864));
        files.add(TestSupport.file(dir, "song.m4a", 500));
        files.add(TestSupport.file(dir, "sheet.xlsx", 10));
        files.add(TestSupport.file(dir, "pack.zip", 10));
        files.add(TestSupport.file(dir, "photo.webp", 10));
        files.add(TestSupport.file(dir, "notes.md", 10));
        File apk = new File(dir, "app.apk");
        // Copies a real package archive from the build, so the adapter has something it can read
        // to show a label in place of the file name.
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        files.add(apk);
        // Columns: shown name, size text (null means unchecked), action label, and expected MIME
        // type (null means no intent at all).
        String[][] expected = {
                {"clip.mp4", "1.5 MB", "Play", "video/*"},
                {"song.m4a", "0", "Play", "audio/*"},
                {"sheet.xlsx", "0", "Open", "application/vnd.ms-excel"},
                {"pack.zip", "0", "Open", "application/zip"},
                {"photo.webp", "0", "View", "image/*"},
                {"notes.md", "0", "", null},
                {"File Share", null, "Install", "application/vnd.android.package-archive"},
        };

        TransferFilesAdapter adapter = new TransferFilesAdapter(activity, files);
        assertEquals(7, adapter.getItemCount());
        // One row bound to each file in turn, as a recycled row is.
        TransferFilesAdapter.ReceivedFilesViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        // A single holder is reused, so any field a previous bind set and a later bind leaves
        // alone would fail the next row's check.
        for (int i = 0; i < expected.length; i++) {
            adapter.onBindViewHolder(row, i);
            assertEquals(expected[i][0], row.tv_receivedFileName.getText().toString());
            if (expected[i][1] != null) {
                assertEquals(expected[i][1], row.tv_receivedFileSize.getText().toString());
            }
            assertEquals(expected[i][2], row.tv_viewFile.getText().toString());
            row.tv_viewFile.performClick();
            // Taking the next started activity clears it, so a null here proves this tap started
            // nothing.
            Intent open = shadowOf(activity).getNextStartedActivity();
            if (expected[i][3] == null) {
                assertEquals(null, open);
                continue;
            }
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(expected[i][3], open.getType());
            // The URI is expected under the app's file provider authority with the file's path
            // below external storage, not as a raw file path.
            assertEquals("content://com.lanmenia.zender.shareit.fileprovider/external/SharingIt/Receive/" + files.get(i).getName(),
                    open.getData().toString());
            // Without the read grant, the viewing app could not open the content URI.
            assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }
}
