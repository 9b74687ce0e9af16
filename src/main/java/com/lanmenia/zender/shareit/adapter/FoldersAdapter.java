/*
 * Shows folder paths as a list of names and forwards a tapped row to OnFolderClickListener with
 * its position and full path. Unlike a ticking list, it keeps no selection state: binding sets
 * only the label and font, and a click does nothing but call the listener.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;

import java.util.List;

public class FoldersAdapter extends RecyclerView.Adapter<FoldersAdapter.VideosViewHolder> {

    private final Context context;
    private final List<String> folderList;
    /**
     * Receives every folder click. onClick reads this adapter field directly.
     */
    private final OnFolderClickListener onFolderClickListener;

    public FoldersAdapter(Context context, List<String> folderList, OnFolderClickListener onFolderClickListener) {
        this.context = context;
        this.folderList = folderList;
        this.onFolderClickListener = onFolderClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (folderList != null && folderList.size() > 0) {
            return folderList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VideosViewHolder holder, int position) {
        String filePath = folderList.get(position);
        // Shows the last path segment: "/storage/DCIM/Camera" gives "Camera". A path with no slash
        // is shown whole, because lastIndexOf returns -1.
        holder.tvFolderName.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
        Typeface externalTF = Typeface.createFromAsset(context.getAssets(), "fonts/robot.ttf");
        holder.tvFolderName.setTypeface(externalTF);
    }

    @NonNull
    @Override
    public VideosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_folders, parent, false), onFolderClickListener);
    }

    /**
     * An inner class, so onClick can read folderList and the adapter's listener.
     */
    public class VideosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView folderIcon;
        public TextView tvFolderName;
        /**
         * Set from the constructor argument, while onClick calls the adapter's
         * onFolderClickListener. Both hold the object that onCreateViewHolder passes in.
         */
        public OnFolderClickListener videoFolderClickListener;

        public VideosViewHolder(@NonNull View itemView, OnFolderClickListener videoFolderClickListener) {
            super(itemView);
            folderIcon = itemView.findViewById(R.id.folder_icon);
            tvFolderName = itemView.findViewById(R.id.tv_folder_name);
            this.videoFolderClickListener = videoFolderClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener gets the full path from folderList at the clicked position, not the
            // shortened name shown in the row.
            onFolderClickListener.onFolderClick(getAdapterPosition(), folderList.get(getAdapterPosition()));
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(int position, String folderPath);
    }
}
