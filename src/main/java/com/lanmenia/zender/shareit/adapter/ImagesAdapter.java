/*
 * Shows images from path strings through Glide and lets the user tick up to 100 of them. Binding
 * loads each image and sets its tick from whether selectedImages holds that path. A click toggles
 * the path in selectedImages, then reports the position and the adapter's own list object to the
 * OnImageClickListener.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImagesViewHolder> {
    private static final String TAG = "ImagesAdapter";
    private final Context context;
    private final List<String> images;
    private final OnImageClickListener imageClickListener;
    /**
     * Paths of ticked images, appended in click order. All holders share it because the holder
     * class is an inner class.
     */
    private final ArrayList<String> selectedImages = new ArrayList<>();

    public ImagesAdapter(Context context, List<String> images, OnImageClickListener imageClickListener) {
        this.context = context;
        this.images = images;
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (images != null && images.size() > 0) {
            return images.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ImagesViewHolder holder, int position) {
        // The path string is given to Glide as its load model, and Glide.with(context) ties the
        // request to that context.
        Glide.with(context).load(images.get(position)).into(holder.imageView);
        // A reused holder takes the tick of the image it now shows.
        holder.isSelected = selectedImages.contains(images.get(position));
        holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public ImagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImagesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false), imageClickListener);
    }

    /**
     * Not static, so onClick can use the adapter's images, selectedImages and context.
     */
    public class ImagesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView, tickIcon;
        /**
         * onClick calls this field, which onCreateViewHolder fills from the adapter's
         * imageClickListener.
         */
        public OnImageClickListener onImageClickListener;
        /**
         * Whether the image bound to this holder is in selectedImages; set on each bind.
         */
        public boolean isSelected = false;

        public ImagesViewHolder(@NonNull View itemView, OnImageClickListener onImageClickListener) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.onImageClickListener = onImageClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A ticked row loses its path by value. An unticked row gains one only under the cap.
            if (isSelected) {
                selectedImages.remove(images.get(getAdapterPosition()));
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            } else {
                // Below 100 lets a 100th image in, so the list holds at most 100. At 100, the
                // toast shows and nothing is added.
                if (selectedImages.size() < 100) {
                    selectedImages.add(images.get(getAdapterPosition()));
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 100 file", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every click, refused ones included, with the live list object.
            onImageClickListener.onImageClick(getAdapterPosition(), selectedImages);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, ArrayList<String> selectedImages);
    }
}
