/*
 * Shows the device's launchable installed apps in a four-column grid and hands the host activity
 * the data of a tapped app. onAttach binds the host as receiver, onCreateView fetches the package
 * manager, queries and filters the app list on the calling thread and builds the adapter, and the
 * adapter's click callback reaches onAppClick, which forwards through passApp.
 */
package com.lanmenia.zender.shareit.fragments;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.adapter.AppsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppsFragment extends Fragment implements AppsAdapter.OnAppsClickListener {
    private static final String TAG = "AppsFragment";
    /**
     * Null until onCreateView sets it; LoadApps and the filter both read it, so they must run
     * after that assignment.
     */
    private PackageManager packageManager = null;
    public OnDataPassListener dataPasser;
    public ProgressBar aapProgressBar;



    /**
     * Queries every installed application with its meta-data, then returns the new list built by
     * the launch-intent filter.
     */
    private List<ApplicationInfo> LoadApps(){
        List<ApplicationInfo> applist = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        applist = checkForLaunchIntent(applist);

        return applist;
    }
    // Keeps only apps that can be launched from the home screen
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist_new = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist_new.add(info);
                }
            }catch (Exception e){
                // A failure while checking one package skips just that package; the loop goes on
                // with the rest.
                e.printStackTrace();
            }
        }
        return applist_new;
    }





    @Override
    public void onAppClick(int pos, ArrayList<String> appList) {
        // Only non-null lists are forwarded to the host.
        if(appList!=null && appList.size()>=0){
            passApp(appList);
        }
    }

    public interface OnDataPassListener{
        public void onAppPass(ArrayList<String> file);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnDataPassListener; any other context makes this cast
        // throw ClassCastException at attach time.
        dataPasser = (OnDataPassListener) context;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps, container, false);
        // Set here, before LoadApps below, which needs it.
        packageManager = getContext().getPackageManager();
        aapProgressBar = view.findViewById(R.id.frag_progress_bar);
        RecyclerView appsRecyclerview = view.findViewById(R.id.apps_recyclerview);
        appsRecyclerview.setHasFixedSize(true);
        appsRecyclerview.setLayoutManager(new GridLayoutManager(getContext(),4));

        // Runs synchronously, so the view is returned only after the package query and every
        // launch-intent check are done.
        List<ApplicationInfo> applicationInfos = LoadApps();
        AppsAdapter appsAdapter = new AppsAdapter(getContext(),applicationInfos,this);
        appsRecyclerview.setAdapter(appsAdapter);

        return view;
    }

    public void passApp(ArrayList<String> app){
        // dataPasser is set in onAttach and is null before that.
        dataPasser.onAppPass(app);
    }


}
