/*
 * Tests the launch screen: its send and receive buttons, ad slots, the dialog shown when the GPS
 * provider is off, and the location-permission check before sending. It also covers the drawer
 * items, back handling and the rating dialog on repeated resumes. launch sets the shadow location
 * manager's GPS state before building the activity, because the GPS dialog appears at launch when
 * it is off. Started activities are read from the shadow activity's queue. TestSupport.next builds
 * a screen only where its content is inspected.
 */
package com.lanmenia.zender.shareit.activity;

import static com.lanmenia.zender.shareit.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.TestSupport;
import com.lanmenia.zender.shareit.common.MyApplication;
import com.lanmenia.zender.shareit.common.RateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch(boolean gpsOn) {
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Must be set before setup; with gpsOn false the GPS dialog is showing once setup returns.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static AlertDialog gpsDialog() {
        // Fails unless the latest dialog is showing and carries the GPS message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your GPS seems to be disabled, enable it in order to establish connection.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void click(NavigationView navigation, int itemId) {
        // Runs the item as if it were tapped, then idles so whatever the selection posts has run
        // before the caller checks.
        navigation.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsButtonsAdSlotsAndAsksForGps() {
        // The manifest's launcher entry resolves to this activity.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = launch(false);
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertEquals("SEND", ((TextView) activity.findViewById(R.id.btn_sender)).getText().toString());
        assertEquals("RECEIVE", ((TextView) activity.findViewById(R.id.btn_receiver)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // No ad is filled here: the banner container keeps the layout's state, the native slot stays empty.
        FrameLayout banner = activity.findViewById(R.id.ad_view_container);
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.linear_ads_bottom)).getChildCount());

        // The positive button opens the location source settings.
        gpsDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A second launch shows the dialog again; its negative button closes it and starts
        // nothing.
        MainActivity again = launch(false);
        AlertDialog dialog = gpsDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void sendChecksTheLocationPermissionFirst() {
        MainActivity activity = launch(true);
        activity.findViewById(R.id.btn_sender).performClick();
        // The click requests the permission. The shadow records the request and also queues an
        // activity started with ACTION_REQUEST_PERMISSIONS.
        assertEquals(665, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Denied without a rationale to show: the app-settings dialog takes over.
        activity.onRequestPermissionsResult(665, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // next builds the holder activity, which shows the settings dialog with the
        // rationale_ask_again text.
        AppSettingsDialogHolderActivity holder = TestSupport.next(activity, AppSettingsDialogHolderActivity.class).get();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(holder.getString(R.string.rationale_ask_again),
                ((TextView) settings.findViewById(android.R.id.message)).getText().toString());

        // Once the permission is granted, the same click skips the request and starts the send
        // screen.
        TestSupport.grantLocation();
        activity.findViewById(R.id.btn_sender).performClick();
        assertEquals(SendFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenGuideRatingShareAndPrivacy() {
        MainActivity activity = launch(true);
        NavigationView navigation = activity.findViewById(R.id.navigation_drawer);

        click(navigation, R.id.nav_user_guide);
        // The guide has three slides. The last one labels the button Done, and pressing it
        // finishes the guide.
        OnBoardingActivity guide = TestSupport.next(activity, OnBoardingActivity.class).get();
        TextView text = guide.findViewById(R.id.tv_slide);
        TextView next = guide.findViewById(R.id.btn_next);
        assertEquals("Press SEND button and find the nearby devices", text.getText().toString());
        next.performClick();
        assertEquals("Press RECEIVE button for waiting for connection", text.getText().toString());
        next.performClick();
        assertEquals("Choose Nearby Devices, and share with them", text.getText().toString());
        assertEquals("Done", next.getText().toString());
        next.performClick();
        assertTrue(guide.isFinishing());

        click(navigation, R.id.nav_rate);
        // Rate shows a RateDialog, which is dismissed so it is not left open for the next item.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        ShadowDialog.getLatestDialog().dismiss();

        click(navigation, R.id.nav_share_us);
        // Share starts a chooser wrapping a share intent whose text contains the store listing
        // address for this package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.lanmenia.zender.shareit"));

        click(navigation, R.id.nav_privacy_policy);
        // The privacy dialog shows and closes on its okay button.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_okay).performClick();
        assertFalse(privacy.isShowing());
    }

    @Test
    public void backPopsFragmentsThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity activity = launch(true);
        // One back-stack entry is added so the first back press pops it. That press gives no
        // toast.
        activity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "f").addToBackStack(null).commit();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        // The first press with an empty back stack only warns.
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // After 2000 ms of looper time the window has run out, so the next press only warns again.
        // The press right after that finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyFifthResumeAsksForARating() {
        // setup counts as the first resume. Resumes 2 to 4 show no rating dialog; the fifth shows
        // a RateDialog.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        for (int resume = 2; resume <= 4; resume++) {
            controller.pause().resume();
            assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        }
        controller.pause().resume();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }
}
