/*
 * Lets the user browse document files on external storage: first a list of folders, then the
 * documents inside a tapped folder. The folder list is filled by a background Scan over the
 * storage root into the shared folderList field, and a step queued behind that scan attaches the
 * folder adapter and hides the progress bar. A folder tap replaces the folder list with the
 * folder's documents, read on the calling thread, and the back arrow restores it. A tapped
 * document's data reaches the host activity through OnDocPassListener.
 */
package com.lanmenia.zender.shareit.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.DocsAdapter;
import com.lanmenia.zender.shareit.adapter.FoldersAdapter;

import java.io.File;
import java.util.ArrayList;

public class DocsFragment extends Fragment implements FoldersAdapter.OnFolderClickListener, DocsAdapter.OnDocsClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String TAG = "ImagesFragment";
    private RecyclerView docFoldersRecyclerview;
    private RecyclerView docsRecyclerview;
    private TextView tvFolderName;
    private ProgressBar progressBar;
    private RelativeLayout backArrowHeader;
    /**
     * The same object is handed to the background scan to fill and to the folder adapter to
     * display.
     */
    public ArrayList<String> folderList = new ArrayList();
    public static final int DEFAULT_VALUE = 0;
    public OnDocPassListener docPasser;
    private ArrayList<String> imagesList;



    /**
     * Uses progressBar in the queued step, so onCreateView must find it before calling this.
     */
    private void initDocFoldersRecyclerview(View view) {
        docFoldersRecyclerview = (RecyclerView) view.findViewById(R.id.docs_folder_recyclerview);
        docFoldersRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The returned list is still empty here; the scan fills it on the background thread.
        ArrayList<String> docsFolderList = getDocFolders(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        FoldersAdapter docsFolderAdapter = new FoldersAdapter(getContext(), docsFolderList, this);
        // The folder list is filled by a scan queued on AsyncTask's serial executor. This step is
        // queued behind it, so the adapter is attached once the scan has ended.
        Handler handler = new Handler();
        AsyncTask.execute(() -> handler.post(() -> {
            // Runs on the thread whose looper the Handler was created on, the main thread when
            // called from onCreateView.
            docFoldersRecyclerview.setAdapter(docsFolderAdapter);
            progressBar.setVisibility(View.GONE);
        }));
    }

    private void initDocsRecyclerview(View view) {
        docsRecyclerview = (RecyclerView) view.findViewById(R.id.docs_recyclerview);
        docsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));



    }

    public ArrayList<String> getDocFolders(File dir) {
        // The listFiles call happens inside the task, and the list is returned before the scan
        // runs.
        AsyncTask.execute(() -> Scan.under(dir.listFiles(), Scan.DOCS, folderList));
        return folderList;
    }

    public ArrayList<String> getDocs(File dir) {
        // A fresh list for each call, filled here before it is returned, so the adapter receives
        // the folder's documents.
        ArrayList<String> docList = new ArrayList<>();
        // Reads on the calling thread, which is the main thread for a folder tap.
        Scan.files(dir, Scan.DOCS, docList);
        return docList;
    }



    @Override
    public void onFolderClick(int pos, String folder) {
        // Takes the text after the last slash, e.g. "/storage/emulated/0/Download" becomes
        // "Download"; a path without a slash is kept whole, since -1 + 1 is 0.
        String folderNameTrimmed = folder.substring(folder.lastIndexOf("/") + 1);
        tvFolderName.setText(folderNameTrimmed);
        // Swaps the folder list for the header and document list; the back arrow reverses these
        // changes.
        docFoldersRecyclerview.setVisibility(View.GONE);
        backArrowHeader.setVisibility(View.VISIBLE);
        docsRecyclerview.setVisibility(View.VISIBLE);
        // Built anew on every tap so only the tapped folder's documents are shown.
        DocsAdapter docsAdapter = new DocsAdapter(getContext(), getDocs(new File(folder)), this);
        docsRecyclerview.setAdapter(docsAdapter);
    }

    @Override
    public void onDocClick(int pos, ArrayList<String> doc) {
        // A null list is not passed on.
        if (doc != null && doc.size() >= DEFAULT_VALUE) {
            passDoc(doc);
        }
    }
    public interface OnDocPassListener{
        public void onDocPass(ArrayList<String> file);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnDocPassListener, or this cast throws
        // ClassCastException.
        docPasser = (OnDocPassListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_docs, container, false);
        tvFolderName = view.findViewById(R.id.tv_header_folder_name);
        // Looked up before initDocFoldersRecyclerview, whose queued step hides it.
        progressBar = view.findViewById(R.id.progress_bar_docs_frag);

        initDocFoldersRecyclerview(view);
        initDocsRecyclerview(view);

        // Set after the init calls; onFolderClick needs it, and taps only arrive once the posted
        // step has attached the folder adapter, after this method returns.
        backArrowHeader = view.findViewById(R.id.header_layout);
        ImageView backArrow = view.findViewById(R.id.back_arrow);
        // Changes visibility only; the document adapter remains until the next folder tap replaces
        // it.
        backArrow.setOnClickListener(view1 -> {
            backArrowHeader.setVisibility(View.GONE);
            docsRecyclerview.setVisibility(View.GONE);
            docFoldersRecyclerview.setVisibility(View.VISIBLE);
        });

        return view;
    }
    public void passDoc(ArrayList<String> doc){
        docPasser.onDocPass(doc);
    }
}
