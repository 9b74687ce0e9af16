/*
 * Checks shared UI helpers: the loading dialog and toast on MainActivity, the banner size chosen
 * for a screen's width and height, and the Glide4Engine image loads. The ad-size cases switch
 * Robolectric's device qualifiers before building an activity, so each case sees a fresh
 * configuration.
 */
package com.lanmenia.zender.shareit.common;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static com.lanmenia.zender.shareit.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.gms.ads.AdSize;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.activity.MainActivity;
import com.lanmenia.zender.shareit.manager.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class CommonPartsTest {

    @Test
    public void loadingDialogShowsOnceWithTheLatestMessageAndDismisses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showLoadingDialog("Connecting to A");
        Dialog dialog = ShadowDialog.getLatestDialog();
        activity.showLoadingDialog("Connecting to B");
        // A second show reuses the same dialog and only replaces its message.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog instanceof ConnectingDialog);
        assertEquals("Connecting to B", ((TextView) dialog.findViewById(R.id.tv_searching)).getText().toString());
        activity.dismissLoadingDialog();
        assertFalse(dialog.isShowing());

        activity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    private static AdSize adSizeOn(String qualifiers) {
        // Qualifiers apply to activities created afterwards, so a new activity is built for each
        // size; mdpi makes 1 px equal 1 dp.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return AdsManager.getAdSize(Robolectric.buildActivity(Activity.class).create().get());
    }

    private static void assertSize(int width, int height, AdSize size) {
        assertEquals(width, size.getWidth());
        assertEquals(height, size.getHeight());
    }

    @Test
    public void adSizeFollowsTheWidthBandsAndTheHeightCap() {
        // Widths from 392 to 700 dp each give a height between 61 and 87, rising with the width
        // band.
        assertSize(392, 61, adSizeOn("w392dp-h851dp-mdpi"));
        assertSize(480, 68, adSizeOn("w480dp-h851dp-mdpi"));
        assertSize(600, 77, adSizeOn("w600dp-h851dp-mdpi"));
        assertSize(640, 81, adSizeOn("w640dp-h851dp-mdpi"));
        assertSize(700, 87, adSizeOn("w700dp-h851dp-mdpi"));
        // 15% of 400 dp caps the height at 60; below 330 dp tall the 50 dp floor wins.
        assertSize(1000, 60, adSizeOn("w1000dp-h400dp-mdpi"));
        assertSize(392, 50, adSizeOn("w392dp-h300dp-mdpi"));
    }

    /**
     * Writes the bytes to the app cache and returns a file URI, so Glide loads from disk as it
     * would for a real pick.
     */
    private static Uri picture(String name, byte[] bytes) throws IOException {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void glideEngineLoadsPicturesIntoImageViews() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8×8 solid red bitmap saved as lossless PNG gives the still picture.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri still = picture("still.png", png.toByteArray());
        Uri gif = picture("moving.gif", Base64.getDecoder().decode("R0lGODlhAQABAIAAAP8AAAAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw=="));
        Glide4Engine engine = new Glide4Engine();
        // The engine must report GIF support, or callers would not route GIFs to the GIF load
        // methods.
        assertTrue(engine.supportAnimatedGif());

        ImageView thumbnail = new ImageView(activity);
        engine.loadThumbnail(activity, 4, new ColorDrawable(Color.GRAY), thumbnail, still);
        ImageView gifThumbnail = new ImageView(activity);
        engine.loadGifThumbnail(activity, 4, new ColorDrawable(Color.GRAY), gifThumbnail, gif);
        ImageView image = new ImageView(activity);
        engine.loadImage(activity, 8, 8, image, still);
        ImageView gifImage = new ImageView(activity);
        engine.loadGifImage(activity, 8, 8, gifImage, gif);

        // Loads finish asynchronously, so the test waits until all four views hold drawables; only
        // the full GIF image keeps animation as a GifDrawable, while the GIF thumbnail is a plain
        // bitmap.
        idleUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable && gifThumbnail.getDrawable() instanceof BitmapDrawable
                && image.getDrawable() instanceof BitmapDrawable && gifImage.getDrawable() instanceof GifDrawable);
    }
}
