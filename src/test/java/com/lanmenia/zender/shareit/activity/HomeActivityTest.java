/*
 * Tests the file-picking screen: its tabs of apps, images, videos, music and documents,
 * folder-then-file browsing, per-adapter selection limits, tick state, and the send and back
 * buttons. The "connect_key" preference written before launch decides whether send returns the
 * picks or shows a prompt. The "from_sendFileActivity" extra decides whether back finishes at
 * once. Folder scans wait on AsyncTask's serial executor, and holdSerialExecutor blocks it to test
 * delayed or queued scans. Each adapter callback is pushed to the front of a list, so index 0 is
 * always the latest report.
 */
package com.lanmenia.zender.shareit.activity;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static com.lanmenia.zender.shareit.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.TestSupport;
import com.lanmenia.zender.shareit.adapter.AppsAdapter;
import com.lanmenia.zender.shareit.adapter.AudiosAdapter;
import com.lanmenia.zender.shareit.adapter.DocsAdapter;
import com.lanmenia.zender.shareit.adapter.ImagesAdapter;
import com.lanmenia.zender.shareit.adapter.VideosAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity open(Intent intent, boolean connected) {
        // commit writes synchronously, so the value is stored before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("connect_key", connected).commit();
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    static void clickRow(RecyclerView list, int position) {
        // A tall exact size lets rows far down the list, such as row 100 in the images test, be
        // laid out and get a view holder. A row outside the laid-out area would give a null
        // holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Queues a task that holds AsyncTask's serial executor until the returned latch is counted down. */
    static CountDownLatch holdSerialExecutor() {
        // A count of one, so a single countDown releases the task.
        CountDownLatch held = new CountDownLatch(1);
        // AsyncTask.execute(Runnable) uses the serial executor, so every later task on it waits
        // behind this one. Tasks on other executors are not affected.
        AsyncTask.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag; the task then ends and frees the executor.
                Thread.currentThread().interrupt();
            }
        });
        // The caller must count down, normally in a finally block, or later serial tasks never
        // run.
        return held;
    }

    /** Opens the tab, taps the folder once the scan has listed it, and ticks the files at the given rows. */
    static void pick(HomeActivity home, int tab, int folderList, int fileList, File folder, int... rows) {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(tab);
        // Idling attaches the fragment for the chosen tab.
        shadowOf(Looper.getMainLooper()).idle();
        // The page is found as the fragment whose view holds the folder list, because the pager
        // keeps more than one page attached.
        View page = home.getSupportFragmentManager().getFragments().stream()
                .map(Fragment::getView).filter(v -> v != null && v.findViewById(folderList) != null).findFirst().get();
        RecyclerView folders = page.findViewById(folderList);
        idleUntil(() -> {
            // Each pass also advances the looper clock by 500 ms so delayed posts fire. The wait
            // ends once the adapter has at least one folder.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return folders.getAdapter() != null && folders.getAdapter().getItemCount() > 0;
        });
        List<String> names = new ArrayList<>();
        // Reads the list's child views, so only laid-out rows count.
        for (int i = 0; i < folders.getChildCount(); i++) {
            names.add(((TextView) folders.getChildAt(i).findViewById(R.id.tv_folder_name)).getText().toString());
        }
        // Exactly one folder must be listed. For images, Documents holds only a pdf, so only
        // Camera appears.
        assertEquals(Arrays.asList(folder.getName()), names);
        // Another scan still queued on AsyncTask's serial executor must not hold the folder's files back.
        CountDownLatch queuedScan = holdSerialExecutor();
        try {
            clickRow(folders, 0);
            assertEquals(folder.getName(), ((TextView) page.findViewById(R.id.tv_header_folder_name)).getText().toString());
            RecyclerView files = page.findViewById(fileList);
            // rows must name every file the folder shows. Camera holds a.png, b.jpg and c.txt, but
            // the images list shows 2, so rows 0 and 1 tick both.
            assertEquals(rows.length, files.getAdapter().getItemCount());
            for (int row : rows) {
                clickRow(files, row);
            }
        } finally {
            // Released in finally so a failed assertion does not leave the serial executor
            // blocked.
            queuedScan.countDown();
        }
    }

    @Test
    public void picksFilesFromAFolderAndReturnsThemWhenConnected() throws IOException {
        File storage = Environment.getExternalStorageDirectory();
        // Camera gets two images and a text file; Documents gets one pdf.
        File camera = new File(storage, "DCIM/Camera");
        File a = TestSupport.file(camera, "a.png", 10);
        File b = TestSupport.file(camera, "b.jpg", 10);
        TestSupport.file(camera, "c.txt", 10);
        TestSupport.file(new File(storage, "Documents"), "d.pdf", 10);
        // Folder scans that outlast the old fixed 1.5 s wait must still be shown once they end.
        CountDownLatch slowScan = holdSerialExecutor();
        // Opened from the send screen and connected, so send returns the picks as a result.
        HomeActivity home = open(new Intent(app(), HomeActivity.class).putExtra("from_sendFileActivity", true), true);
        // Two seconds of looper time pass while the scan is still held. pick then waits for the
        // released scan to list its folder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        slowScan.countDown();

        TabLayout tabs = home.tabs;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        // The tab titles and their order; index 1 is Images, which pick uses next.
        assertEquals(Arrays.asList("Apps", "Images", "Videos", "Music", "Docs"), titles);
        // The Apps tab lists the launchable apps: here only this one.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.apps_recyclerview)).getAdapter().getItemCount());

        pick(home, 1, R.id.images_folder_recyclerview, R.id.images_recyclerview, camera, 0, 1);
        Button send = home.btnSendFiles;
        assertEquals(View.VISIBLE, send.getVisibility());
        // The label counts the selection: two rows ticked gives "Send(2)".
        assertEquals("Send(2)", send.getText().toString());
        send.performClick();
        assertTrue(home.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(home).getResultCode());
        // The picks come back under EXTRA_SEND_FILE. Checking size 2 with containsAll makes the
        // order irrelevant.
        ArrayList<String> picked = shadowOf(home).getResultIntent().getStringArrayListExtra(HomeActivity.EXTRA_SEND_FILE);
        assertEquals(2, picked.size());
        assertTrue(picked.containsAll(Arrays.asList(a.getPath(), b.getPath())));
    }

    private static RecyclerView list(Activity activity, RecyclerView.Adapter<?> adapter) {
        // A bare list that is never attached to a window; clickRow measures and lays it out.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }

    @Test
    public void selectionStopsAtFiftyFilesOrAHundredImages() {
        // Opened only to provide a context for the adapters and their toasts.
        HomeActivity home = open(new Intent(app(), HomeActivity.class), true);
        ArrayList<String> paths = new ArrayList<>();
        // 101 paths, /sdcard/f0 to /sdcard/f100, which need not exist.
        for (int i = 0; i < 101; i++) {
            paths.add("/sdcard/f" + i);
        }
        List<List<String>> reported = new ArrayList<>();
        // The docs adapter gets the first 51 paths.
        RecyclerView docs = list(home, new DocsAdapter(home, paths.subList(0, 51), (position, selected) -> reported.add(0, selected)));
        // The 51st click, on f50, is refused: the selection stays at 50 and a toast appears.
        for (int i = 0; i < 51; i++) {
            clickRow(docs, i);
        }
        assertEquals(50, reported.get(0).size());
        assertFalse(reported.get(0).contains("/sdcard/f50"));
        assertEquals("Can't select more than 50 file", ShadowToast.getTextOfLatestToast());
        // Clicking a ticked row unticks it, 50 to 49, so the limit only blocks additions.
        clickRow(docs, 0);
        assertEquals(49, reported.get(0).size());

        // The images adapter gets all 101 paths. Its limit is 100, so the click on f100 is
        // refused.
        RecyclerView images = list(home, new ImagesAdapter(home, paths, (position, selected) -> reported.add(0, selected)));
        for (int i = 0; i < 101; i++) {
            clickRow(images, i);
        }
        assertEquals(100, reported.get(0).size());
        assertEquals("Can't select more than 100 file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReusedRowShowsTheTickOfTheItemItIsBoundTo() {
        HomeActivity home = open(new Intent(app(), HomeActivity.class), true);
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/sdcard/a.mp3", "/sdcard/b.mp3"));
        List<ApplicationInfo> apps = new ArrayList<>();
        for (String path : paths) {
            // Copies this app's info with a different sourceDir, so the two entries differ.
            ApplicationInfo info = new ApplicationInfo(app().getApplicationInfo());
            info.sourceDir = path;
            apps.add(info);
        }
        List<List<String>> reported = new ArrayList<>();
        List<RecyclerView.Adapter> adapters = Arrays.asList(
                new AppsAdapter(home, apps, (position, selected) -> reported.add(0, selected)),
                new ImagesAdapter(home, paths, (position, selected) -> reported.add(0, selected)),
                new VideosAdapter(home, paths, (position, selected) -> reported.add(0, selected)),
                new AudiosAdapter(home, paths, (position, selected) -> reported.add(0, selected)),
                new DocsAdapter(home, paths, (position, selected) -> reported.add(0, selected)));
        // For each adapter: tick item 0, rebind the same holder to item 1, and the tick must hide.
        // Clicking it selects item 1 as well, giving 2. Rebinding to 0 shows the tick again, so
        // the tick follows the bound item and not the holder.
        for (RecyclerView.Adapter adapter : adapters) {
            RecyclerView list = list(home, adapter);
            clickRow(list, 0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            // Calling bindViewHolder directly stands in for the list recycling the row.
            adapter.bindViewHolder(row, 1);
            assertEquals(View.GONE, row.itemView.findViewById(R.id.tick_icon).getVisibility());
            row.itemView.performClick();
            assertEquals(2, reported.get(0).size());
            adapter.bindViewHolder(row, 0);
            assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tick_icon).getVisibility());
        }
    }

    private static boolean showsPrompt(View view) {
        // Searches the view tree depth-first for a view whose class name contains that package
        // fragment, and stops at the first match.
        if (view.getClass().getName().contains("materialtaptargetprompt")) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsPrompt(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void sendNeedsASelectionAndAConnection() {
        HomeActivity home = open(new Intent(app(), HomeActivity.class), true);
        // No selection: only a toast, and the screen stays.
        home.btnSendFiles.performClick();
        assertEquals("No file selected", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        HomeActivity offline = open(new Intent(app(), HomeActivity.class), false);
        // onDocPass hands in a selection as the docs tab would, on a screen opened with
        // connect_key false.
        offline.onDocPass(new ArrayList<>(Arrays.asList("/sdcard/a.pdf")));
        offline.btnSendFiles.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of finishing, a prompt view is added to the window.
        assertTrue(showsPrompt(offline.getWindow().getDecorView()));
        assertFalse(offline.isFinishing());

        // The sharing icon starts the send screen.
        offline.findViewById(R.id.sharing_icon).performClick();
        assertEquals(SendFileActivity.class.getName(), shadowOf(offline).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backFinishesFromTheSendScreenElseAsksFirst() {
        HomeActivity fromSend = open(new Intent(app(), HomeActivity.class).putExtra("from_sendFileActivity", true), true);
        // Opened from the send screen, back finishes at once with no dialog.
        fromSend.onBackPressed();
        assertTrue(fromSend.isFinishing());

        HomeActivity home = open(new Intent(app(), HomeActivity.class), true);
        home.onBackPressed();
        // Otherwise back opens an exit dialog. Cancel dismisses it and the screen stays; OK
        // finishes it.
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.button_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();
        assertTrue(home.isFinishing());
    }
}
