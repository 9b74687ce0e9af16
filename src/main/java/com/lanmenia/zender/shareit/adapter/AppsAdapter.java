/*
 * Shows installed apps from a list of ApplicationInfo and lets the user tick up to 50 of them.
 * Binding loads each icon through Glide, reads the label from the PackageManager and restores the
 * tick from selectedApps, which holds the APK path (sourceDir) of each ticked app. A click in a
 * holder moves that app into or out of selectedApps. It then hands the adapter's own list object,
 * not a copy, to the OnAppsClickListener, so whoever keeps it also sees every later change.
 */
package com.lanmenia.zender.shareit.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppsViewHolder> {
    private static final String TAG = "AppsAdapter";
    private final Context context;
    private final List<ApplicationInfo> appsList;
    private final PackageManager packageManager;
    private final OnAppsClickListener onAppsClickListener;
    /**
     * APK paths of ticked apps, newest first because each click inserts at index 0. All holders
     * share it because the holder class is an inner class.
     */
    private final ArrayList<String> selectedApps = new ArrayList<>();

    public AppsAdapter(Context context, List<ApplicationInfo> appsList, OnAppsClickListener onAppsClickListener) {
        this.context = context;
        this.appsList = appsList;
        this.onAppsClickListener = onAppsClickListener;
        // Fetched once here and reused for every icon and label lookup in onBindViewHolder.
        packageManager = context.getPackageManager();
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (appsList != null && appsList.size() > 0) {
            return appsList.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull AppsViewHolder holder, int position) {
        ApplicationInfo applicationInfo = appsList.get(position);
        // Icon, label and tick are set only for a non-null entry. The font below is applied either way.
        if (null != applicationInfo) {
            Glide.with(context).load(packageManager.getApplicationIcon(applicationInfo)).into(holder.appIcon);
            holder.tvAppName.setText(packageManager.getApplicationLabel(applicationInfo));
            // A reused holder takes the tick of the app it now shows.
            holder.isSelected = selectedApps.contains(applicationInfo.sourceDir);
            holder.tickIcon.setVisibility(holder.isSelected ? View.VISIBLE : View.GONE);
        }
        Typeface externalTF = Typeface.createFromAsset(context.getAssets(), "fonts/robot.ttf");
        holder.tvAppName.setTypeface(externalTF);
    }

    @NonNull
    @Override
    public AppsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AppsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps, parent, false), onAppsClickListener);
    }

    /**
     * Not static, so onClick can reach the adapter's appsList, selectedApps and context directly.
     */
    public class AppsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView appIcon, tickIcon;
        public TextView tvAppName;
        /**
         * This field shadows the adapter's field of the same name, and onClick calls it. It is the
         * same object, because onCreateViewHolder passes the adapter's listener in.
         */
        public OnAppsClickListener onAppsClickListener;
        /**
         * Whether the app bound to this holder is in selectedApps; set on each bind.
         */
        public boolean isSelected = false;

        public AppsViewHolder(@NonNull View itemView, OnAppsClickListener onAppsClickListener) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.app_icon);
            tvAppName = itemView.findViewById(R.id.tv_app_name);
            tickIcon = itemView.findViewById(R.id.tick_icon);
            this.onAppsClickListener = onAppsClickListener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tick state comes from the last bind. Clicking a ticked row removes its sourceDir
            // by value; otherwise a path is added only if the cap allows.
            if (isSelected) {
                selectedApps.remove(appsList.get(getAdapterPosition()).sourceDir);
                tickIcon.setVisibility(View.GONE);
                isSelected = false;
            } else {
                // Strictly below 50 means at most 50 entries. With 49 ticked, one more is
                // accepted, making 50; at 50 the toast shows and the list, tick and flag stay as
                // they are.
                if (selectedApps.size() < 50) {
                    selectedApps.add(0, appsList.get(getAdapterPosition()).sourceDir);
                    tickIcon.setVisibility(View.VISIBLE);
                    isSelected = true;
                } else {
                    Toast.makeText(context, "Can't select more than 50 apps", Toast.LENGTH_SHORT).show();
                }
            }
            // Runs after every click, including one refused at the cap, so the listener always
            // gets the current list and the clicked position.
            onAppsClickListener.onAppClick(getAdapterPosition(), selectedApps);
        }
    }

    public interface OnAppsClickListener {
        void onAppClick(int position, ArrayList<String> selectedApps);
    }

}
