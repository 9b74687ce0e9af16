/*
 * Shows video thumbnails loaded with Glide from path strings and lets the user tick up to 50 of
 * them. A click on a row flips that holder's isSelected flag and adds or removes its path in
 * selectedVideos. onBindViewHolder reads that list back, so reused rows show the right tick. After
 * every click the listener gets the row position and the selectedVideos list itself.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideosViewHolder> {

    private final ArrayList<String> videos;
    private final Context context;
    private final OnVideoClickListener videoClickListener;
    /**
     * Holds paths in the order they were ticked. The list outlives the holders, so it, not
     * isSelected, decides the tick on each bind.
     */
    private final ArrayList<String> selectedVideos = new ArrayList<>();
    private static final String TAG = "VideosAdapter";

    public interface OnVideoClickListener{
        void onVideoClick(int position, ArrayList<String> selectedVideos);
    }

    public VideosAdapter(Context context, ArrayList<String> videos, OnVideoClickListener videoClickListener) {
        this.context = context;
        this.videos = videos;
        this.videoClickListener = videoClickListener;
    }


    /**
     * An inner class rather than a static one, so onClick can reach the adapter's videos,
     * selectedVideos and context.
     */
    public class VideosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView,tickIcon;
        public OnVideoClickListener onVideoClickListener;
        public boolean isSelected = false;

        public VideosViewHolder(View view,OnVideoClickListener onVideoClickListener){
            super(view);
            imageView = (ImageView) view.findViewById(R.id.video_thumbnail);
            tickIcon = (ImageView) view.findViewById(R.id.tick_icon);
            this.onVideoClickListener = onVideoClickListener;
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (isSelected){
                // remove(Object) drops the first path equal to this row's, compared by String
                // equality.
                selectedVideos.remove(videos.get(getAdapterPosition()));
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            }else{
                // With 50 paths already selected, the click only shows a toast, and the listener
                // below is still called with the list unchanged.
                if (selectedVideos.size()<50){
                    selectedVideos.add(videos.get(getAdapterPosition()));
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                }else {
                    Toast.makeText(context, "Can't select more than 50 file", Toast.LENGTH_SHORT).show();
                }
            }
            // The listener receives the live list, so later clicks change what it holds.
            onVideoClickListener.onVideoClick(getAdapterPosition(),selectedVideos);
        }
    }

    @Override
    public int getItemCount() {
        return videos != null && videos.size() > 0 ? videos.size() : 0;
    }

    @Override
    public void onBindViewHolder(VideosViewHolder holder, int position) {
        Glide.with(context).load(videos.get(position)).into(holder.imageView);
        // A reused holder takes the tick of the video it now shows.
        holder.isSelected = selectedVideos.contains(videos.get(position));
        holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
    }

    @Override
    public VideosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videos, parent ,false),videoClickListener);
    }
}
