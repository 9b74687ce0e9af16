/*
 * Boots the app under Robolectric the way a launcher would and prints what appears. start asks the
 * package manager for the launch intent, builds MainActivity with it through setup, which runs
 * create, start and resume, then prints the app and launcher names, every visible non-empty text
 * in the window and, when a dialog is showing, its texts too. print walks the view tree depth
 * first.
 */
package com.lanmenia.zender.shareit;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenia.zender.shareit.activity.MainActivity;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host: Robolectric creates MyApplication from the manifest and launches
 * the launcher activity, MainActivity; this prints what the screen shows.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Application app = ApplicationProvider.getApplicationContext();
        // Comes from the manifest's launcher entry; getComponent is read on it below, so the app
        // must declare one.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        System.out.println("== " + app.getClass().getSimpleName() + ", launcher " + launcher.getComponent().getShortClassName() + " ==");
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
        // Only the most recent dialog is checked, and only while it still shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== open dialog ==");
            print(dialog.getWindow().getDecorView());
        }
    }

    static void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
