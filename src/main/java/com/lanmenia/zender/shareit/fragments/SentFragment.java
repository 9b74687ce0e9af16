/*
 * Lists files recorded in a local database as sent, newest at the top, and lets the user swipe a
 * row left to delete it after a confirmation dialog. onCreateView sets up a reversed list layout,
 * opens the DatabaseHelper and calls populateRecyclerview, which reads the rows into sentFilesList
 * and hands that list to a new adapter. The swipe callback and the dialog share sentFilesList and
 * transferFilesAdapter. The dialog finds the database id of the swiped file, deletes the file
 * through DatabaseHelper, then drops it from the list by adapter position. The views and
 * databaseHelper are set in onCreateView before any swipe can reach the dialog.
 */
package com.lanmenia.zender.shareit.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.TransferFilesAdapter;
import com.lanmenia.zender.shareit.db.DatabaseHelper;

import java.io.File;
import java.util.ArrayList;

public class SentFragment extends Fragment
{
    private static final String TAG = "SentFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private DatabaseHelper databaseHelper;

    public TextView tv_no;
    private TransferFilesAdapter transferFilesAdapter;
    private RecyclerView rv_sentHistory;

    // Swipe to the left asks whether to delete the entry
    public ItemTouchHelper.SimpleCallback itemTouchHelper = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

        // Returning false turns off drag reordering; the constructor's drag flags of 0 and LEFT
        // swipe flag leave only left swipes active.
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            // The swiped row stays moved until one of the dialog's buttons calls
            // notifyDataSetChanged.
            deletionAlertDialog(viewHolder);
        }
    };
    /**
     * Holds one File per row in cursor order, so a row's index here equals its adapter position,
     * which the dialog relies on.
     */
    private final ArrayList<File> sentFilesList = new ArrayList<>();

    public SentFragment() {}

    private void deletionAlertDialog (final RecyclerView.ViewHolder viewHolder){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Do you really want to delete this file?");
        // Since the dialog can't be dismissed by tapping outside, one of the two buttons always
        // runs and redraws the swiped row.
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", (dialog, which) -> {

            // The File at the swiped position is looked up. The loop keeps the id of the last
            // matching row, and itemID stays -1 if nothing matches.
            Cursor idCursor = databaseHelper.getItemID(sentFilesList.get(viewHolder.getAdapterPosition()));
            int itemID = -1;
            while (idCursor.moveToNext()) {
                itemID = idCursor.getInt(0);
            }
            idCursor.close();
            // Only a found id leads to deleteFile and the toast; the list entry is removed below
            // in both cases.
            if (itemID > -1) {
                databaseHelper.deleteFile(itemID, sentFilesList.get(viewHolder.getAdapterPosition()));
                Toast.makeText(getActivity(),"File deleted successfully",Toast.LENGTH_SHORT).show();
            }

            // This comes after the database calls because they read the list at this same
            // position.
            sentFilesList.remove(viewHolder.getAdapterPosition());
            transferFilesAdapter.notifyDataSetChanged();
        });
        builder.setNegativeButton("No", (dialog, which) -> {

            dialog.cancel();
            // Redrawing puts the swiped row back in place, because the swipe only moved its view.
            transferFilesAdapter.notifyDataSetChanged();
        });
        builder.create().show();
    }

    /**
     * Column 1 of each row is read as a file path and put in sentFilesList, emptied first so a
     * recreated view lists each row once. With no rows, tv_no is shown instead.
     */
    private void populateRecyclerview(){

        sentFilesList.clear();
        Cursor data = databaseHelper.getData();
        while (data.moveToNext()){
            sentFilesList.add(new File(data.getString(1)));
        }
        data.close();
        if (sentFilesList.size() == 0){
            tv_no.setVisibility(View.VISIBLE);
        } else tv_no.setVisibility(View.GONE);
        // The adapter wraps sentFilesList itself, so later removals from the list show up after
        // notifyDataSetChanged.
        transferFilesAdapter = new TransferFilesAdapter(getContext(), sentFilesList);
        new ItemTouchHelper(itemTouchHelper).attachToRecyclerView(rv_sentHistory);
        rv_sentHistory.setAdapter(transferFilesAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sent, container, false);

        rv_sentHistory = v.findViewById(R.id.rv_send_history);
        tv_no = v.findViewById(R.id.tv_no);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Reverse layout plus stack-from-end puts the last row read at the top: rows read as A, B,
        // C display as C, B, A.
        manager.setReverseLayout(true);
        manager.setStackFromEnd(true);

        rv_sentHistory.setLayoutManager(manager);

        // Must be set before populateRecyclerview, which queries it.
        databaseHelper = new DatabaseHelper(getContext());
        populateRecyclerview();

        return v;
    }
}
