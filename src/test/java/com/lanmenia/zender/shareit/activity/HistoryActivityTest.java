/*
 * Tests the history screen and its two pages. One page lists files recorded in the database as
 * sent; the other lists files found in the receive folder on external storage. Each test seeds
 * data first, then opens the activity and moves the pager to page 1 so the page fragments exist.
 * Swipe-to-delete opens a confirmation dialog, and only the positive button removes the row and
 * what backs it. The sent count is read straight from the database, which proves the removal
 * reached storage and not only the adapter.
 */
package com.lanmenia.zender.shareit.activity;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.TestSupport;
import com.lanmenia.zender.shareit.db.DatabaseHelper;
import com.lanmenia.zender.shareit.fragments.ReceiveFragment;
import com.lanmenia.zender.shareit.fragments.SentFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private static HistoryActivity open() {
        // setup leaves the activity resumed. Moving the pager to page 1 and idling attaches that
        // page, and the default offscreen limit of one keeps its neighbour, before page() looks
        // fragments up.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        ((ViewPager) history.findViewById(R.id.view_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    private static <T> T page(HistoryActivity history, Class<T> type) {
        // Returns the first attached fragment of the type. get() throws NoSuchElementException
        // when there is none, which fails the test.
        return type.cast(history.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Swipes the first row left and answers the dialog. */
    private static void swipe(RecyclerView list, ItemTouchHelper.SimpleCallback swipe, int answer) {
        // First checks that the callback allows only left swipes, then simulates one.
        assertEquals(ItemTouchHelper.LEFT, swipe.getSwipeDirs(list, null));
        // Without a layout pass the list has no view holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // onSwiped is called directly instead of dragging. The callback responds with a dialog,
        // which is fetched as the latest one.
        swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // answer is BUTTON_POSITIVE or BUTTON_NEGATIVE; idling runs whatever the click posts.
        dialog.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int sentRows() {
        // A fresh helper reads the table directly, and try-with-resources closes the cursor.
        try (Cursor rows = new DatabaseHelper(app()).getData()) {
            return rows.getCount();
        }
    }

    @Test
    public void listsSentAndReceivedFilesAndDeletesOnASwipe() throws IOException {
        DatabaseHelper db = new DatabaseHelper(app());
        // Only records are added; these paths need not exist on disk.
        db.addData(new File("/sdcard/a.jpg"));
        db.addData(new File("/sdcard/b.mp3"));
        // The receive folder gets an image and a markdown file, yet only one row is expected, so
        // the received page lists only some file kinds.
        File inbox = new File(Environment.getExternalStorageDirectory(), "SharingIt/Receive");
        File photo = TestSupport.file(inbox, "photo.png", 10);
        TestSupport.file(inbox, "readme.md", 10);
        HistoryActivity history = open();

        SentFragment sent = page(history, SentFragment.class);
        RecyclerView sentList = sent.getView().findViewById(R.id.rv_send_history);
        assertEquals(2, sentList.getAdapter().getItemCount());
        assertEquals(View.GONE, sent.tv_no.getVisibility());
        // Cancelling keeps both the list row and the database row: still 2 and 2.
        swipe(sentList, sent.itemTouchHelper, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, sentList.getAdapter().getItemCount());
        assertEquals(2, sentRows());
        // Confirming removes the first row from the list and from the database: 2 becomes 1.
        swipe(sentList, sent.itemTouchHelper, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, sentList.getAdapter().getItemCount());
        assertEquals(1, sentRows());

        ReceiveFragment received = page(history, ReceiveFragment.class);
        RecyclerView receivedList = received.getView().findViewById(R.id.rv_send_history);
        assertEquals(1, receivedList.getAdapter().getItemCount());
        swipe(receivedList, received.itemTouchHelper, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves the file on disk. Confirming deletes the file itself, and the list
        // drops from 1 to 0.
        assertTrue(photo.exists());
        swipe(receivedList, received.itemTouchHelper, DialogInterface.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        assertEquals(0, receivedList.getAdapter().getItemCount());

        // The back arrow finishes the screen.
        history.findViewById(R.id.iv_back_arrow).performClick();
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyTabsSayNothingIsThere() {
        // With nothing seeded, both pages show their "nothing here" text.
        HistoryActivity history = open();
        assertEquals(View.VISIBLE, page(history, SentFragment.class).tv_no.getVisibility());
        assertEquals(View.VISIBLE, page(history, ReceiveFragment.class).tv_no.getVisibility());
    }
}
