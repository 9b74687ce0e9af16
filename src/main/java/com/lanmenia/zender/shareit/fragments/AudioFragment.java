/*
 * Lets the user browse audio files on external storage in two steps: a list of folders, then the
 * audio files in a tapped folder. The folder list is filled by a background Scan over the storage
 * root into the shared folderList field, while the adapter is attached and the progress bar hidden
 * by a step queued behind that scan. Tapping a folder swaps the folder list for the file list,
 * read on the calling thread, and the back arrow swaps them back. A tapped file's data goes to the
 * host activity through OnAudioPassListener.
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
import com.lanmenia.zender.shareit.adapter.AudiosAdapter;
import com.lanmenia.zender.shareit.adapter.FoldersAdapter;

import java.io.File;
import java.util.ArrayList;

public class AudioFragment extends Fragment implements FoldersAdapter.OnFolderClickListener, AudiosAdapter.OnAudioClickListener {
    private static final String TAG = "ImagesFragment";
    private RecyclerView audioFoldersRecyclerview;
    private TextView tvFolderName;
    private ProgressBar progressBar;
    private RelativeLayout backArrowHeader;
    private RecyclerView audiosRecyclerview;
    /**
     * Shared between the background scan, which receives it as the list to fill, and the folder
     * adapter, which is given this same object.
     */
    public ArrayList<String> folderList = new ArrayList();
    public static final int DEFAULT_VALUE = 0;
    public OnAudioPassListener audioPasser;



    /**
     * Needs progressBar already looked up, since the queued step hides it; onCreateView finds it
     * before calling this.
     */
    private void initAudioFoldersRecyclerview(View view) {
        audioFoldersRecyclerview = (RecyclerView) view.findViewById(R.id.audios_folder_recyclerview);
        audioFoldersRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts from the root of external storage; the list comes back at once and is filled
        // later on the background thread.
        ArrayList<String> audioFolderList = getAudioFolders(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
        FoldersAdapter audioFolderAdapter = new FoldersAdapter(getContext(), audioFolderList, this);
        // The folder list is filled by a scan queued on AsyncTask's serial executor. This step is
        // queued behind it, so the adapter is attached once the scan has ended.
        Handler handler = new Handler();
        AsyncTask.execute(() -> handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the thread whose looper the Handler was created on, the main thread
                // when called from onCreateView.
                audioFoldersRecyclerview.setAdapter(audioFolderAdapter);
                progressBar.setVisibility(View.GONE);
            }
        }));
    }

    private void initAudioRecyclerview(View view) {
        audiosRecyclerview = (RecyclerView) view.findViewById(R.id.audios_recyclerview);
        audiosRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public ArrayList<String> getAudioFolders(File dir) {
        // dir.listFiles() runs inside the task on the background thread, and this method returns
        // before the scan has run.
        AsyncTask.execute(() -> Scan.under(dir.listFiles(), Scan.AUDIO, folderList));
        return folderList;
    }

    public ArrayList<String> getAudios(File dir) {
        // A fresh list for each call, filled here before it is returned, so the adapter receives
        // the folder's audio files.
        ArrayList<String> audioList = new ArrayList<>();
        // Runs on the calling thread, the main thread for a folder tap.
        Scan.files(dir, Scan.AUDIO, audioList);
        return audioList;
    }

    @Override
    public void onFolderClick(int pos, String folder) {
        // Keeps the text after the last slash, e.g. "/storage/emulated/0/Music" gives "Music";
        // with no slash lastIndexOf is -1, so the whole string is kept.
        String folderNameTrimmed = folder.substring(folder.lastIndexOf("/") + 1);
        tvFolderName.setText(folderNameTrimmed);
        // Hides the folder list and shows the header and file list; the back arrow undoes exactly
        // these three changes.
        audioFoldersRecyclerview.setVisibility(View.GONE);
        backArrowHeader.setVisibility(View.VISIBLE);
        audiosRecyclerview.setVisibility(View.VISIBLE);
        // A new adapter for each tap, so the list shows only the tapped folder's files.
        AudiosAdapter audioAdapter = new AudiosAdapter(getContext(), getAudios(new File(folder)), this);
        audiosRecyclerview.setAdapter(audioAdapter);
    }

    @Override
    public void onAudioClick(int pos, ArrayList<String> audio) {
        // Only non-null lists are passed to the host.
        if (audio != null && audio.size() >= DEFAULT_VALUE) {
            passAudio(audio);
        }
    }
    public interface OnAudioPassListener{
        public void onAudioPass(ArrayList<String> file);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnAudioPassListener, or this cast throws
        // ClassCastException.
        audioPasser = (OnAudioPassListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audios, container, false);
        tvFolderName = view.findViewById(R.id.tv_header_folder_name);
        // Found before initAudioFoldersRecyclerview, whose queued step hides it.
        progressBar = view.findViewById(R.id.progress_bar_audios_frag);

        initAudioFoldersRecyclerview(view);
        initAudioRecyclerview(view);

        // Assigned after the init calls; onFolderClick needs it, and folder taps only come once
        // the posted step has attached the folder adapter, after this method returns.
        backArrowHeader = view.findViewById(R.id.header_layout);
        ImageView backArrow = view.findViewById(R.id.back_arrow);
        // Only toggles visibility; the file adapter stays attached until the next folder tap
        // replaces it.
        backArrow.setOnClickListener(view12 -> {
            backArrowHeader.setVisibility(View.GONE);
            audiosRecyclerview.setVisibility(View.GONE);
            audioFoldersRecyclerview.setVisibility(View.VISIBLE);
        });

        return view;
    }
    public void passAudio(ArrayList<String> audio){
        audioPasser.onAudioPass(audio);
    }

}
