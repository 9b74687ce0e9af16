/*
 * Lists files as RecyclerView rows, each showing a preview image, the file name, its size in KB,
 * MB, GB or TB and a text button whose label and click action depend on the path's suffix.
 * onCreateViewHolder inflates item_file_received, and the holder looks up its four views once.
 * onBindViewHolder then fills them from files at the given position and uses getFileSize for the
 * size text. Clicking the button builds an ACTION_VIEW intent for the file and starts it from the
 * stored context. Video, audio and image files always go through the FileProvider authority, while
 * documents and .apk files use it from Android N on and a plain file URI below it. For .apk files
 * the row shows the label and icon read from the archive through PackageManager, with an Install
 * action.
 */
package com.lanmenia.zender.shareit.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Keeps no per-row state of its own; every row's content is worked out again on each bind from the
 * file at that position.
 */
public class TransferFilesAdapter extends RecyclerView.Adapter<TransferFilesAdapter.ReceivedFilesViewHolder> {

    private static final String TAG = "TransferFilesAdapter";
    /**
     * Used for Glide requests, FileProvider URIs, the PackageManager and starting viewer
     * activities; row views are inflated from the parent's context instead.
     */
    private final Context context;
    /**
     * Kept by reference, so each row reflects the list as it is when that row is bound.
     */
    private final ArrayList<File> files;

    public TransferFilesAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Looks up the four row views once per inflated layout, so each bind only sets text, images
     * and listeners on them.
     */
    public static class ReceivedFilesViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_receivedFile;
        public TextView tv_receivedFileName;
        public TextView tv_receivedFileSize;
        public TextView tv_viewFile;

        public ReceivedFilesViewHolder(View view)
        {
            super(view);
            iv_receivedFile = (ImageView) view.findViewById(R.id.iv_received_file);
            tv_receivedFileName = (TextView) view.findViewById(R.id.tv_received_file_name);
            tv_receivedFileSize = (TextView) view.findViewById(R.id.tv_received_file_size);
            tv_viewFile = (TextView) view.findViewById(R.id.tv_view_file);
        }
    }

    /**
     * Callers pass kilobytes, so index 0 is "KB". digitGroups is floor(log base 1024 of size). For
     * example, 1000 gives 0.99… → 0 → "1,000 KB", and 2048 gives 1 → 2 → "2 MB". The four
     * units keep the index in range only while size is below 1024^4.
     */
    public static String getFileSize(long size)
    {
        // Zero or negative input returns a bare "0" without a unit. This also keeps log10 of zero,
        // which is negative infinity, from reaching the array index.
        if (size <= 0)
            return "0";
        final String[] units = new String[] { "KB", "MB", "GB", "TB" };
        // The cast truncates toward zero, so 1023 gives 0.999… → 0, and 1024 gives exactly 1.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        // The pattern groups thousands and prints at most one decimal, for example 1536 / 1024 =
        // 1.5 → "1.5 MB".
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both report zero rows, so onBindViewHolder is never asked for a
        // position in them.
        return files != null && files.size() > 0 ? files.size() : 0;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(ReceivedFilesViewHolder holder, int position)
    {
        // Loads the file itself as the preview image. The audio, document and .apk branches below
        // replace it with an icon, while video and image files keep this preview.
        Glide.with(context).load(files.get(position).getAbsolutePath()).into(holder.iv_receivedFile);
        holder.tv_receivedFileName.setText(files.get(position).getName());
        // Bytes are integer-divided by 1024 before formatting. So 1500 bytes shows "1 KB", and a
        // file under 1024 bytes, or one whose File.length() reports 0, shows "0".
        long kb = Integer.parseInt(String.valueOf(new File(files.get(position).getAbsolutePath()).length() / 1024));
        holder.tv_receivedFileSize.setText(getFileSize(kb));
        // Suffix checks are case-sensitive, and the first matching branch sets the label and click
        // action. A reused row first loses the ones of the file it showed before.
        holder.tv_viewFile.setText("");
        holder.tv_viewFile.setOnClickListener(null);
        // Each listener below reads files.get(position) when the button is pressed, using the
        // position captured at this bind. Paths with none of the listed suffixes keep the cleared
        // label and get no listener.
        if (files.get(position).getAbsolutePath().endsWith(".mp4") || files.get(position).getAbsolutePath().endsWith(".flv") || files.get(position).getAbsolutePath().endsWith(".avi"))
        {
            holder.tv_viewFile.setText("Play");
            holder.tv_viewFile.setOnClickListener(view->{
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // getUriForFile needs the authority to match a FileProvider declared for this app.
                // It throws IllegalArgumentException for a file outside the provider's configured
                // paths, and this try does not catch it. The read grant added next lets the viewer
                // open the content URI.
                intent.setDataAndType(FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile()), "video/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    e.printStackTrace();
                    Log.e(TAG, "Error in opening the file!");
                }
            });
        }
        else if (files.get(position).getAbsolutePath().endsWith(".mp3") || files.get(position).getAbsolutePath().endsWith(".m4a"))
        {
            // Replaces the preview loaded at the top of the bind with the music icon, so audio
            // files are never shown as an image.
            Glide.with(context).load(R.drawable.ic_music).into(holder.iv_receivedFile);
            holder.tv_viewFile.setText("Play");
            holder.tv_viewFile.setOnClickListener(view->{
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile()), "audio/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    e.printStackTrace();
                    Log.e(TAG, "Error in opening the file!");
                }
            });
        }
        else if (files.get(position).getAbsolutePath().endsWith(".doc") || files.get(position).getAbsolutePath().endsWith(".docx") || files.get(position).getAbsolutePath().endsWith(".ppt") || files.get(position).getAbsolutePath().endsWith(".pptx") ||
                files.get(position).getAbsolutePath().endsWith(".xls") || files.get(position).getAbsolutePath().endsWith(".xlsx") || files.get(position).getAbsolutePath().endsWith(".zip") || files.get(position).getAbsolutePath().endsWith(".rar") || files.get(position).getAbsolutePath().endsWith(".txt") ||
                files.get(position).getAbsolutePath().endsWith(".pdf"))
        {
            // Documents and archives show the docs icon in place of the file preview.
            Glide.with(context).load(R.drawable.ic_docs).into(holder.iv_receivedFile);
            holder.tv_viewFile.setText("Open");
            holder.tv_viewFile.setOnClickListener(view->{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile());
                    // This chain covers every suffix of the outer condition, so the intent always
                    // gets a type. .docx maps to the same type as .doc, .pptx to the same as .ppt
                    // and .xlsx to the same as .xls.
                    if (files.get(position).getAbsolutePath().endsWith(".doc") || files.get(position).getAbsolutePath().endsWith(".docx"))
                    {
                        intent.setDataAndType(fileUri, "application/msword");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".pdf"))
                    {
                        intent.setDataAndType(fileUri, "application/pdf");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".ppt") || files.get(position).getAbsolutePath().endsWith(".pptx"))
                    {
                        intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".xls") || files.get(position).getAbsolutePath().endsWith(".xlsx"))
                    {
                        intent.setDataAndType(fileUri, "application/vnd.ms-excel");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".zip") || files.get(position).getAbsolutePath().endsWith(".rar"))
                    {
                        // .zip and .rar share this branch, so the ternary picks between their two
                        // types.
                        intent.setDataAndType(fileUri, files.get(position).getAbsolutePath().endsWith(".zip") ? "application/zip" : "application/x-rar-compressed");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".txt"))
                    {
                        intent.setDataAndType(fileUri, "text/plain");
                    }
                    // NEW_TASK lets startActivity work when the stored context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e){
                        e.printStackTrace();
                        Log.e(TAG, "Error in opening the file!");
                    }
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri fileUri = Uri.fromFile(files.get(position).getAbsoluteFile());
                    if (files.get(position).getAbsolutePath().endsWith(".doc") || files.get(position).getAbsolutePath().endsWith(".docx"))
                    {
                        intent.setDataAndType(fileUri, "application/msword");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".pdf"))
                    {
                        intent.setDataAndType(fileUri, "application/pdf");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".ppt") || files.get(position).getAbsolutePath().endsWith(".pptx"))
                    {
                        intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".xls") || files.get(position).getAbsolutePath().endsWith(".xlsx"))
                    {
                        intent.setDataAndType(fileUri, "application/vnd.ms-excel");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".zip") || files.get(position).getAbsolutePath().endsWith(".rar"))
                    {
                        intent.setDataAndType(fileUri, files.get(position).getAbsolutePath().endsWith(".zip") ? "application/zip" : "application/x-rar-compressed");
                    }
                    else if (files.get(position).getAbsolutePath().endsWith(".txt"))
                    {
                        intent.setDataAndType(fileUri, "text/plain");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e){
                        e.printStackTrace();
                    }
                }
            });
        }
        else if (files.get(position).getAbsolutePath().endsWith(".png") || files.get(position).getAbsolutePath().endsWith(".jpg") || files.get(position).getAbsolutePath().endsWith(".jpeg") ||
                files.get(position).getAbsolutePath().endsWith(".gif") || files.get(position).getAbsolutePath().endsWith(".bmp") || files.get(position).getAbsolutePath().endsWith(".webp"))
        {
            holder.tv_viewFile.setText("View");
            holder.tv_viewFile.setOnClickListener(view->{
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile()), "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e){
                    e.printStackTrace();
                    Log.e(TAG, "Error in opening the file!");
                }
            });
        }
        else if (files.get(position).getAbsolutePath().endsWith(".apk"))
        {
            // d stays null unless the icon load succeeds. The Glide call after the try then shows
            // the placeholder for null.
            PackageInfo packageInfo = null;
            Drawable d = null;
            PackageManager pm = context.getPackageManager();
            final String APK_FILE = files.get(position).getAbsolutePath();
            // Parses the archive with no flags. It returns null when the file cannot be read as a
            // package; the row then keeps the file name set above and shows the default icon.
            packageInfo = pm.getPackageArchiveInfo(APK_FILE, 0);
            if(packageInfo != null)
            {
                try {
                    final ApplicationInfo appInfo = packageInfo.applicationInfo;
                    // point the archive's info at the file so label and icon can be loaded from it
                    appInfo.sourceDir = APK_FILE;
                    appInfo.publicSourceDir = APK_FILE;
                    String appName = (String) pm.getApplicationLabel(appInfo);
                    try {
                        // With sourceDir pointed at the file, the icon is read from the archive's
                        // own resources.
                        d = pm.getApplicationIcon(packageInfo.applicationInfo);
                    } catch (Exception ex) {
                        // If reading the icon throws, this block sets the default icon, the app
                        // label and an Install action. The code after the outer try still runs
                        // next and sets the same fields again.
                        ex.printStackTrace();
                        Glide.with(context).load((Drawable) null).placeholder(R.drawable.ic_default_app).into(holder.iv_receivedFile);
                        holder.tv_receivedFileName.setText(pm.getApplicationLabel(packageInfo.applicationInfo));
                        holder.tv_viewFile.setText("Install");
                        holder.tv_viewFile.setOnClickListener(view->{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri fileUri = FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile());
                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try
                                {
                                    context.startActivity(intent);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    e.printStackTrace();
                                    Log.e(TAG, "Error in opening the file!");
                                }
                            }
                            else
                            {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri fileUri = Uri.fromFile(files.get(position).getAbsoluteFile());
                                intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                try
                                {
                                    context.startActivity(intent);
                                }
                                catch (ActivityNotFoundException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached when setting up the application info or reading its label throws. It
                    // applies the same default icon, label and Install action as the inner catch.
                    e.printStackTrace();
                    Glide.with(context).load((Drawable) null).placeholder(R.drawable.ic_default_app).into(holder.iv_receivedFile);
                    holder.tv_receivedFileName.setText(pm.getApplicationLabel(packageInfo.applicationInfo));
                    holder.tv_viewFile.setText("Install");
                    holder.tv_viewFile.setOnClickListener(view->{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri fileUri = FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile());
                            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try
                            {
                                context.startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex)
                            {
                                ex.printStackTrace();
                                Log.e(TAG, "Error in opening the file!");
                            }
                        }
                        else
                        {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri fileUri = Uri.fromFile(files.get(position).getAbsoluteFile());
                            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try
                            {
                                context.startActivity(intent);
                            }
                            catch (ActivityNotFoundException ex)
                            {
                                ex.printStackTrace();
                                Log.e(TAG, "Error in opening the file!");
                            }
                        }
                    });

                }
            }
            // Runs for every .apk row after the try, so its icon, label and click action are what
            // the row ends up with. A null d, from an unreadable archive or a failed icon load,
            // shows ic_default_app.
            Glide.with(context).load(d).placeholder(R.drawable.ic_default_app).into(holder.iv_receivedFile);
            // Without package info, the file name set at the start of the bind stays in place.
            if (packageInfo != null)
                holder.tv_receivedFileName.setText(pm.getApplicationLabel(packageInfo.applicationInfo));
            holder.tv_viewFile.setText("Install");
            // Install opens the archive with the package-archive type and picks the URI form by
            // SDK level, as the document branch does.
            holder.tv_viewFile.setOnClickListener(view->{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri fileUri = FileProvider.getUriForFile(context,"com.lanmenia.zender.shareit.fileprovider",files.get(position).getAbsoluteFile());
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try
                    {
                        context.startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                        Log.e(TAG, "Error in opening the file!");
                    }
                }
                else
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri fileUri = Uri.fromFile(files.get(position).getAbsoluteFile());
                    intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try
                    {
                        context.startActivity(intent);
                    }
                    catch (ActivityNotFoundException e)
                    {
                        e.printStackTrace();
                        Log.e(TAG, "Error in opening the file!");
                    }
                }
            });
        }
    }

    @Override
    public ReceivedFilesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout's parameters are resolved against it.
        return new ReceivedFilesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file_received,parent,false));
    }
}
