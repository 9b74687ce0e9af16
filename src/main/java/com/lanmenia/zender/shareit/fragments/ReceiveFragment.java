/*
 * Lists received files from the Receive folder under external storage and lets the user delete one
 * by swiping left. onCreateView reads that folder's direct entries, keeps those with the listed
 * media, document or apk extensions, shows an empty-state text when none match, and binds them to
 * a TransferFilesAdapter with an ItemTouchHelper. A swipe opens a confirmation dialog: Yes deletes
 * the file on disk and drops it from receivedFilesList, the list the adapter shows, and either
 * answer refreshes the adapter.
 */
package com.lanmenia.zender.shareit.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.TransferFilesAdapter;

import java.io.File;
import java.util.ArrayList;

public class ReceiveFragment extends Fragment {
    private TransferFilesAdapter transferFilesAdapter;
    public TextView tv_no;



    // Swipe to the left asks whether to delete the file
    public ItemTouchHelper.SimpleCallback itemTouchHelper = new ItemTouchHelper.SimpleCallback(0,
            ItemTouchHelper.LEFT) {
        // Drag flags are 0, so drags never start, and false reports that no move took place.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // The row is not removed here; the dialog's buttons decide.
            deletionAlertDialog(viewHolder);
        }
    };
    private void deletionAlertDialog(RecyclerView.ViewHolder viewHolder){
        AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
        builder.setMessage("Do you really want to delete this file?");
        // Back presses and outside taps do not dismiss the dialog, so one of the two buttons runs
        // and refreshes the adapter.
        builder.setCancelable(false);
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> {
            // Finds the swiped row's entry in the list the adapter shows; String.valueOf on a File
            // gives its path.
            File file  = new File(String.valueOf(receivedFilesList.get(viewHolder.getAdapterPosition())));
            if (file.exists()){

                if (file.delete()){

                    Toast.makeText(getContext(), "File deleted successfully", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getContext(), "File deletion failed", Toast.LENGTH_SHORT).show();
                }
            }
            // The entry leaves the list whether or not the file existed or the delete succeeded.
            receivedFilesList.remove(viewHolder.getAdapterPosition());
            // Rebinds every row so the view matches receivedFilesList again.
            transferFilesAdapter.notifyDataSetChanged();
        };
        builder.setPositiveButton("Yes", positiveListener);
        DialogInterface.OnClickListener negativeListener = (dialog, id) -> {
            dialog.cancel();
            // Rebinding brings back the row that the swipe moved off screen.
            transferFilesAdapter.notifyDataSetChanged();
        };
        builder.setNegativeButton("No", negativeListener);

        builder.create().show();

    }




    /**
     * Replaced in onCreateView; the adapter and the dialog both read that new list.
     */
    private ArrayList<File> receivedFilesList = new ArrayList<>();

    public ArrayList<File> getReceivedFiles(File dir) {
        ArrayList<File> receivedFiles = new ArrayList();
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable, and an empty list is then
        // returned.
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Keeps a direct entry whose name ends with one of the listed extensions and that
                // is not already present; the match is case-sensitive, so "a.jpg" is kept but
                // "a.JPG" is not.
                if (!(!file.getName().endsWith(".png") && !file.getName().endsWith(".jpg") && !file.getName().endsWith(".jpeg") && !file.getName().endsWith(".gif") && !file.getName().endsWith(".bmp") && !file.getName().endsWith(".webp") && !file.getName().endsWith(".mp4") && !file.getName().endsWith(".avi") && !file.getName().endsWith(".flv") && !file.getName().endsWith(".mov")
                        && !file.getName().endsWith(".pdf") && !file.getName().endsWith(".docx") && !file.getName().endsWith(".pptx") && !file.getName().endsWith(".xlsx") && !file.getName().endsWith(".txt") && !file.getName().endsWith(".html")
                        && !file.getName().endsWith(".mp3") && !file.getName().endsWith(".m4a") && !file.getName().endsWith(".apk")) && !receivedFiles.contains(file))
                    receivedFiles.add(new File(file.toString()));
            }
        }
        return receivedFiles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sent, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_send_history);
        tv_no  = view.findViewById(R.id.tv_no);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Shows the list reversed, with the last entry at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);


        receivedFilesList = getReceivedFiles(new File(Environment.getExternalStorageDirectory() + "/SharingIt/Receive"));


        // The empty-state text is chosen once, from the list size at view creation.
        if (receivedFilesList.size() == 0) {
            tv_no.setVisibility(View.VISIBLE);
        } else tv_no.setVisibility(View.GONE);

        transferFilesAdapter = new TransferFilesAdapter(getContext(), receivedFilesList);
        // Attaches the left-swipe callback defined above.
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(transferFilesAdapter);

        return view;
    }

}
