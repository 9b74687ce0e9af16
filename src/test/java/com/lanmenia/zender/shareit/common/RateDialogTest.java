/*
 * Exercises RateDialog on a live MainActivity: the star images, emoji and button text for each
 * rating, what submit starts for high and low ratings, and how "later" behaves. The constructor's
 * boolean decides whether closing also finishes the activity.
 */
package com.lanmenia.zender.shareit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenia.zender.shareit.R;
import com.lanmenia.zender.shareit.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RateDialog show(boolean exit) {
        RateDialog dialog = new RateDialog(activity, exit);
        dialog.show();
        return dialog;
    }

    private static int shownImage(ImageView view) {
        // Returns the drawable resource id the image was inflated from, so images can be compared
        // by resource rather than by pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void starsSetImagesEmojiAndButtonText() {
        RateDialog dialog = show(false);
        TextView submit = dialog.findViewById(R.id.tv_submit);
        int[] stars = {R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5};
        int[] emoji = {R.drawable.ic_star1, R.drawable.ic_star2, R.drawable.ic_star3, R.drawable.ic_star4, R.drawable.ic_star5};
        // Picking stars in ascending order checks that each pick fills the stars up to it and
        // blurs the rest.
        for (int picked = 0; picked < 5; picked++) {
            dialog.findViewById(stars[picked]).performClick();
            for (int i = 0; i < 5; i++) {
                assertEquals(i <= picked ? R.drawable.ic_stars : R.drawable.ic_star_blur, shownImage(dialog.findViewById(stars[i])));
            }
            assertEquals(emoji[picked], shownImage(dialog.iv_emoji));
            // One to three stars label the button as feedback; four or five label it as submit.
            assertEquals(activity.getString(picked < 3 ? R.string.rating_dialog_feedback_title : R.string.rating_dialog_submit),
                    submit.getText().toString());
        }
    }

    @Test
    public void submitOpensStoreForHighRatingsAndMailForLowOnesAndShakesWithoutOne() {
        RateDialog dialog = show(false);
        // With no star picked, submit keeps the dialog open and starts nothing.
        dialog.findViewById(R.id.tv_submit).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        dialog.findViewById(R.id.star_4).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the app's own package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());

        RateDialog low = show(true);
        low.findViewById(R.id.star_2).performClick();
        low.findViewById(R.id.tv_submit).performClick();
        // A low rating opens a chooser wrapping a mail intent of type message/rfc822.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        // Because this dialog was created with exit true, sending feedback also finishes the
        // activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterClosesOrLeaves() {
        RateDialog dialog = show(false);
        // With exit false, "later" only dismisses the dialog.
        dialog.findViewById(R.id.tv_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        show(true).findViewById(R.id.tv_later).performClick();
        assertTrue(activity.isFinishing());
    }
}
