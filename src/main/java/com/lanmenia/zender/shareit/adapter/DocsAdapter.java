/*
 * Lists document files given as path strings and lets the user tick up to 50 of them. Binding
 * shows the file name after the last slash in the asset font, and sets the tick from whether
 * selectedDocs holds the full path. A click adds or removes that path and then passes the position
 * and the adapter's own selectedDocs object to the OnDocsClickListener.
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

public class DocsAdapter extends RecyclerView.Adapter<DocsAdapter.DocsViewHolder> {
    private static final String TAG = "DocsAdapter";
    private final Context context;
    private final List<String> docList;
    private final OnDocsClickListener onDocsClickListener;
    /**
     * Full paths of ticked documents, appended in click order and shared by every holder of this
     * adapter.
     */
    private final ArrayList<String> selectedDocs = new ArrayList<>();

    public DocsAdapter(Context context, List<String> docList, OnDocsClickListener onDocsClickListener) {
        this.context = context;
        this.docList = docList;
        this.onDocsClickListener = onDocsClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (docList != null && docList.size() > 0) {
            return docList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull DocsViewHolder holder, int position) {
        String filePath = docList.get(position);
        // Shows only the name part: "/Documents/report.pdf" becomes "report.pdf". With no slash,
        // lastIndexOf returns -1, and the whole path is shown.
        holder.tvDocName.setText(filePath.substring(filePath.lastIndexOf("/") + 1));
        Typeface externalTF = Typeface.createFromAsset(context.getAssets(), "fonts/robot.ttf");
        holder.tvDocName.setTypeface(externalTF);
        // A reused holder takes the tick of the file it now shows.
        holder.isSelected = selectedDocs.contains(filePath);
        holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public DocsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_docs, parent, false), onDocsClickListener);
    }

    public class DocsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView docsIcon, tickIcon;
        public TextView tvDocName;
        /**
         * onClick calls this field, which shadows the adapter's field of the same name. It holds
         * the same listener, passed in by onCreateViewHolder.
         */
        public OnDocsClickListener onDocsClickListener;
        public boolean isSelected = false;

        public DocsViewHolder(@NonNull View itemView, OnDocsClickListener onDocsClickListener) {
            super(itemView);
            docsIcon = itemView.findViewById(R.id.docs_icon);
            tvDocName = itemView.findViewById(R.id.tv_doc_name);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.onDocsClickListener = onDocsClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (isSelected) {
                // Removes the first entry equal to this row's path, then clears the tick and flag
                // so the view matches the list.
                selectedDocs.remove(docList.get(getAdapterPosition()));
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            } else {
                // Strictly below 50, so the list can reach exactly 50. Any further pick only shows
                // the toast.
                if (selectedDocs.size() < 50) {
                    selectedDocs.add(docList.get(getAdapterPosition()));
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 50 file", Toast.LENGTH_SHORT).show();
                }
            }
            // Fires after every click, including one refused at the cap, with the adapter's live
            // list.
            onDocsClickListener.onDocClick(getAdapterPosition(), selectedDocs);
        }
    }

    public interface OnDocsClickListener {
        void onDocClick(int position, ArrayList<String> selectedDocs);
    }
}
