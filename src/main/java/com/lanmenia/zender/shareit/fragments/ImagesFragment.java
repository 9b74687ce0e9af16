/*
 * Lets the user browse images on external storage, first as a list of folders and then as a
 * three-column grid of the images in a tapped folder. The storage root is listed on the calling
 * thread, a background Scan fills the shared folderList field from those entries, and a step
 * queued behind it attaches the folder adapter and hides the progress bar. A folder tap swaps the
 * folder list for the image grid, read on the calling thread, and the back arrow swaps back. A
 * tapped image's data goes to the host activity through OnImagePassListener.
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
import com.lanmenia.zender.shareit.adapter.ImagesAdapter;

import java.io.File;
import java.util.ArrayList;

public class ImagesFragment extends Fragment implements FoldersAdapter.OnFolderClickListener, ImagesAdapter.OnImageClickListener {
    private static final String TAG = "ImagesFragment";
    private RecyclerView imageFoldersRecyclerview;
    private RecyclerView imagesRecyclerview;
    private File root;
    private TextView tvFolderName;
    private ProgressBar progressBar;
    private RelativeLayout backArrowHeader;
    /**
     * One object shared by the background scan, which fills it, and the folder adapter, which
     * shows it.
     */
    public ArrayList<String> folderList = new ArrayList();
    public static final int DEFAULT_VALUE    = 0;
    public OnImagePassListener imagePasser;
    private FoldersAdapter foldersAdapter;


    /**
     * progressBar must already be found, since the queued step hides it; onCreateView finds it
     * first.
     */
    private void initImageFoldersRecyclerview(View view) {
        imageFoldersRecyclerview = (RecyclerView) view.findViewById(R.id.images_folder_recyclerview);
        imageFoldersRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Returned empty; the background scan fills it later.
        ArrayList<String> imageFolderList = getImageFolders(root);
        foldersAdapter = new FoldersAdapter(getContext(), imageFolderList, this);
        // The folder list is filled by a scan queued on AsyncTask's serial executor. This step is
        // queued behind it, so the adapter is attached once the scan has ended.
        Handler handler = new Handler();
        AsyncTask.execute(() -> handler.post(() -> {
            // Runs on the thread whose looper the Handler was created on, the main thread when
            // called from onCreateView.
            imageFoldersRecyclerview.setAdapter(foldersAdapter);
            progressBar.setVisibility(View.GONE);
        }));
    }

    private void initImagesRecyclerview(View view) {
        imagesRecyclerview = (RecyclerView) view.findViewById(R.id.images_recyclerview);
        imagesRecyclerview.setLayoutManager(new GridLayoutManager(getContext(),3));
    }

    public ArrayList<String> getImageFolders(File dir) {
        // Unlike the other folder fragments, the root is listed here on the calling thread and
        // only the scan of those entries runs in the background.
        File[] files = dir.listFiles();
        AsyncTask.execute(() -> Scan.under(files, Scan.IMAGES, folderList));
        return folderList;
    }

    public ArrayList<String> getImages(File dir) {
        // A fresh list for each call, filled here before it is returned, so the adapter receives
        // the folder's images.
        ArrayList<String> list = new ArrayList<>();
        // Reads on the calling thread, the main thread for a folder tap.
        Scan.files(dir, Scan.IMAGES, list);
        return list;
    }

    @Override
    public void onFolderClick(int pos, String folder) {

        // Keeps the part after the last slash, e.g. "/storage/emulated/0/DCIM" gives "DCIM"; with
        // no slash the whole path stays, as -1 + 1 is 0.
        String folderNameTrimmed = folder.substring(folder.lastIndexOf("/") + 1);
        tvFolderName.setText(folderNameTrimmed);
        // Hides the folder list and shows the header and image grid; the back arrow undoes these
        // three changes.
        imageFoldersRecyclerview.setVisibility(View.GONE);
        backArrowHeader.setVisibility(View.VISIBLE);
        imagesRecyclerview.setVisibility(View.VISIBLE);
        // A new adapter each tap, holding only this folder's images.
        ImagesAdapter imagesAdapter = new ImagesAdapter(getContext(), getImages(new File(folder)), this);
        imagesRecyclerview.setAdapter(imagesAdapter);


    }

    @Override
    public void onImageClick(int pos, ArrayList<String> image) {

        // Only non-null lists reach the host.
        if (image != null && image.size() >= DEFAULT_VALUE) {
            passImage(image);
        }
    }

    public interface OnImagePassListener{
        public void onImagePass(ArrayList<String> file);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnImagePassListener, or this cast throws
        // ClassCastException.
        imagePasser = (OnImagePassListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        tvFolderName = view.findViewById(R.id.tv_header_folder_name);
        // Found before initImageFoldersRecyclerview, whose queued step hides it.
        progressBar = view.findViewById(R.id.progress_bar_images_frag);

        initImageFoldersRecyclerview(view);
        initImagesRecyclerview(view);

        // Assigned after the init calls; onFolderClick needs it, and taps can only come after the
        // posted step attaches the folder adapter, once this method has returned.
        backArrowHeader = view.findViewById(R.id.header_layout);
        ImageView backArrow = view.findViewById(R.id.back_arrow);
        // Only visibility changes; the image adapter stays until the next folder tap replaces it.
        backArrow.setOnClickListener(view1 -> {
            backArrowHeader.setVisibility(View.GONE);
            imagesRecyclerview.setVisibility(View.GONE);
            imageFoldersRecyclerview.setVisibility(View.VISIBLE);
        });
        return view;
    }

    public void passImage(ArrayList<String> image){
        imagePasser.onImagePass(image);
    }



}
