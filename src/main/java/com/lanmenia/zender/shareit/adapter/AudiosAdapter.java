/*
 * Lists audio files given as path strings and lets the user tick up to 50 of them. Each row shows,
 * in the asset font, the part of the path after the last slash, and takes its tick from whether
 * selectedAudios contains the full path. A click toggles that path in selectedAudios. It then
 * reports the position and the adapter's own list object to the OnAudioClickListener.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;

import java.util.ArrayList;
import java.util.List;

public class AudiosAdapter extends RecyclerView.Adapter<AudiosAdapter.AudiosViewHolder> {
    private static final String TAG = "AudiosAdapter";
    private final Context context;
    private final List<String> audioList;
    private final OnAudioClickListener onAudioClickListener;
    /**
     * Full paths of ticked files in the order they were ticked, since clicks append at the end.
     * All holders share it.
     */
    private final ArrayList<String> selectedAudios = new ArrayList<>();

    public AudiosAdapter(Context context, List<String> audioList, OnAudioClickListener onAudioClickListener) {
        this.context = context;
        this.audioList = audioList;
        this.onAudioClickListener = onAudioClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (audioList != null && audioList.size() > 0) {
            return audioList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AudiosViewHolder holder, int position) {
        String filePath = audioList.get(position);
        // Keeps what follows the last slash, so "/Music/song.mp3" gives "song.mp3". A path with no
        // slash gets lastIndexOf -1, so substring(0) keeps the whole string.
        holder.tvAudioName.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
        Typeface externalTF = Typeface.createFromAsset(context.getAssets(), "fonts/robot.ttf");
        holder.tvAudioName.setTypeface(externalTF);
        // A reused holder takes the tick of the file it now shows.
        holder.isSelected = selectedAudios.contains(filePath);
        holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public AudiosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudiosViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false), onAudioClickListener);
    }

    public class AudiosViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView audioIcon, tickIcon;
        public TextView tvAudioName;
        /**
         * Kept on the holder, but onClick calls the adapter's onAudioClickListener field instead.
         * Both are the same object, since onCreateViewHolder passes that field in.
         */
        public OnAudioClickListener videoFolderClickListener;
        public boolean isSelected = false;

        public AudiosViewHolder(@NonNull View itemView, OnAudioClickListener videoFolderClickListener) {
            super(itemView);
            audioIcon = itemView.findViewById(R.id.audio_icon);
            tvAudioName = itemView.findViewById(R.id.tv_audio_name);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.videoFolderClickListener = videoFolderClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (isSelected) {
                // remove(Object) drops the first entry equal to this row's full path.
                selectedAudios.remove(audioList.get(getAdapterPosition()));
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            } else {
                // Below 50 allows a 50th pick. A 51st attempt shows the toast and leaves the list,
                // tick and flag unchanged.
                if (selectedAudios.size() < 50) {
                    selectedAudios.add(audioList.get(getAdapterPosition()));
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 50 file", Toast.LENGTH_SHORT).show();
                }
            }
            // Called on every click, refused ones included, with the live list rather than a
            // snapshot.
            onAudioClickListener.onAudioClick(getAdapterPosition(), selectedAudios);
        }
    }

    public interface OnAudioClickListener {
        void onAudioClick(int position, ArrayList<String> selectedAudios);
    }
}
