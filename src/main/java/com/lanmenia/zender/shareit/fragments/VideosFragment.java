/*
 * Lets the user browse folders that hold videos and pass one folder's videos to the host activity.
 * onCreateView builds two lists. The folder list is filled by a background Scan.under over
 * external storage into folderList. Tapping a folder hides that list and shows a header with the
 * folder name and a grid of the folder's videos, found by Scan.files. The back arrow reverses that
 * swap. A video click sends the folder's list to videoPasser, which onAttach takes from the host
 * Context, so the host must implement OnVideoPassListener.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.FoldersAdapter;
import com.lanmenia.zender.shareit.adapter.VideosAdapter;

import java.io.File;
import java.util.ArrayList;

public class VideosFragment extends Fragment implements FoldersAdapter.OnFolderClickListener, VideosAdapter.OnVideoClickListener {

    private static final String TAG = "VideosFragment";
    public static final int DEFAULT_INDEX = 0;
    private File root;
    /**
     * This list is shared by the background scan and the folder adapter. getVideoFolders returns
     * this same object, so the adapter shows whatever the scan has added.
     */
    public ArrayList<String> folderList = new ArrayList<>();
    private RecyclerView videoFoldersRecyclerview;
    private FoldersAdapter foldersAdapter;
    private RecyclerView videosRecyclerview;
    private RelativeLayout backArrowHeader;
    private TextView tvFolderName;
    private ProgressBar progressBar;

    public OnVideoPassListener videoPasser;


    public VideosFragment(){}

    /**
     * Implemented by the host activity to receive the chosen folder's video paths.
     */
    public interface OnVideoPassListener {
        void onVideoPass(ArrayList<String> list);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host Context does not implement OnVideoPassListener.
        videoPasser = (OnVideoPassListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_videos, container, false);

        tvFolderName = v.findViewById(R.id.tv_header_folder_name);

        progressBar = v.findViewById(R.id.progress_bar_videos_frag);

        initVideoFolderRecyclerview(v);
        initVideosRecyclerview(v);

        backArrowHeader = v.findViewById(R.id.header_layout);

        ImageView back_arrow = v.findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(view -> {
            backArrowHeader.setVisibility(View.GONE);
            videosRecyclerview.setVisibility(View.GONE);
            videoFoldersRecyclerview.setVisibility(View.VISIBLE);
        });

        return v;
    }

    private void initVideoFolderRecyclerview(View v) {
        videoFoldersRecyclerview = v.findViewById(R.id.videos_folder_recyclerview);
        videoFoldersRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // The scan starts at the top level of external storage.
        root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        ArrayList<String> foldersList = getVideoFolders(root);

        foldersAdapter = new FoldersAdapter(getContext(), foldersList, this);

        // The folder list is filled by a scan queued on AsyncTask's serial executor. This step is
        // queued behind it, so the adapter is attached once the scan has ended.
        Handler handler = new Handler();
        AsyncTask.execute(() -> handler.post(() -> {

            videoFoldersRecyclerview.setAdapter(foldersAdapter);
            progressBar.setVisibility(View.GONE);
        }));
    }

    private void initVideosRecyclerview(View v) {
        videosRecyclerview = v.findViewById(R.id.videos_recyclerview);
        // The videos are shown in a grid of three columns.
        videosRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }

    public ArrayList<String> getVideoFolders(File pathInfo) {
        // The scan runs off the main thread and this returns at once, so the caller gets
        // folderList while it may still be empty.
        AsyncTask.execute(() -> Scan.under(pathInfo.listFiles(), Scan.VIDEOS, folderList));
        return folderList;
    }

    @Override
    public void onFolderClick(int index, String pathInfo) {
        // Takes the text after the last slash, e.g. "/storage/emulated/0/Movies" gives "Movies"; a
        // path with no slash yields the whole string, since lastIndexOf returns -1.
        String folderName = pathInfo.substring(pathInfo.lastIndexOf("/") + 1);
        tvFolderName.setText(folderName);

        videoFoldersRecyclerview.setVisibility(View.GONE);
        backArrowHeader.setVisibility(View.VISIBLE);
        videosRecyclerview.setVisibility(View.VISIBLE);

        // getVideos scans on the main thread, so the grid is filled before the adapter is set.
        videosRecyclerview.setAdapter(new VideosAdapter(getContext(), getVideos(new File(pathInfo)), this));
    }

    /**
     * li is filled here before it is returned, so the adapter starts with the folder's videos.
     */
    public ArrayList<String> getVideos(File pathInfo) {

        ArrayList<String> li = new ArrayList<>();
        Scan.files(pathInfo, Scan.VIDEOS, li);
        return li;
    }

    @Override
    public void onVideoClick(int index, ArrayList<String> videosList) {

        if (videosList != null && videosList.size() >=0) {

            passVideo(videosList);
        }
    }

    /**
     * Sends the whole list the adapter passed in, not only the clicked video.
     */
    public void passVideo(ArrayList<String> videosList) {
        videoPasser.onVideoPass(videosList);
    }
}
