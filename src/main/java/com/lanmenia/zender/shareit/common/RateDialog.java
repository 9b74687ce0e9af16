/*
 * Rating prompt with five tappable stars, an emoji image and submit and later actions. Tapping a
 * star stores its position in star_number, and setStarBar redraws the stars, the submit label and
 * the emoji. Submit then branches on that count: four or five stars open the app's store listing,
 * one to three open an email chooser, and none shakes the stars. The exit flag decides whether
 * leaving ends the host Activity or only closes the dialog.
 */
package com.lanmenia.zender.shareit.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenia.zender.shareit.R;

public class RateDialog extends Dialog implements View.OnClickListener {
    private final Activity context;
    private TextView tvSubmit;
    private ImageView[] imageViewStars;
    private boolean exit;
    private int star_number = 0;
    private ViewGroup ratingBar;
    public ImageView iv_emoji;

    /**
     * initView must run after setContentView because it looks its views up in that layout.
     * star_number starts at 0, so pressing submit before tapping a star only shakes the bar.
     */
    public RateDialog(Activity context, boolean exit) {
        super(context, android.R.style.Theme_Holo_Dialog_NoActionBar);
        imageViewStars = new ImageView[5];
        this.context = context;
        this.exit = exit;
        setContentView(R.layout.dialog_smart_rate);
        initView();
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        ratingBar.startAnimation(shake);
        star_number = 0;

    }

    /**
     * Stars are stored in index order star_1 to star_5, so setStarBar can fill the first
     * star_number of them.
     */
    private void initView() {
        tvSubmit = findViewById(R.id.tv_submit);
        TextView tvLater = findViewById(R.id.tv_later);
        ratingBar = findViewById(R.id.scaleRatingBar);
        tvSubmit.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        iv_emoji = findViewById(R.id.iv_emoji);
        ImageView i1 = findViewById(R.id.star_1);
        ImageView i2 = findViewById(R.id.star_2);
        ImageView i3 = findViewById(R.id.star_3);
        ImageView i4 = findViewById(R.id.star_4);
        ImageView i5 = findViewById(R.id.star_5);
        i1.setOnClickListener(this);
        i2.setOnClickListener(this);
        i3.setOnClickListener(this);
        i4.setOnClickListener(this);
        i5.setOnClickListener(this);
        imageViewStars[0] = i1;
        imageViewStars[1] = i2;
        imageViewStars[2] = i3;
        imageViewStars[3] = i4;
        imageViewStars[4] = i5;

    }

    /**
     * Example: with star_number 3, indices 0 to 2 are filled, 3 and 4 are blurred, the label
     * becomes the feedback title because 3 is under 4, and the emoji becomes ic_star3. With 0, no
     * emoji branch matches and the previous image stays.
     */
    private void setStarBar() {
        for (int i = 0; i < imageViewStars.length; i++) {
            if (i < star_number) {
                imageViewStars[i].setImageResource(R.drawable.ic_stars);
            } else {
                imageViewStars[i].setImageResource(R.drawable.ic_star_blur);
            }
        }

        if (star_number < 4)
            tvSubmit.setText(R.string.rating_dialog_feedback_title);
        else
            tvSubmit.setText(R.string.rating_dialog_submit);

        if (star_number == 1)
            iv_emoji.setImageResource(R.drawable.ic_star1);
        else if (star_number == 2)
            iv_emoji.setImageResource(R.drawable.ic_star2);
        else if (star_number == 3)
            iv_emoji.setImageResource(R.drawable.ic_star3);
        else if (star_number == 4)
            iv_emoji.setImageResource(R.drawable.ic_star4);
        else if (star_number == 5)
            iv_emoji.setImageResource(R.drawable.ic_star5);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_submit:
                // Four or more stars opens the store page for this package through ACTION_VIEW,
                // then dismisses the dialog whatever the exit flag is.
                if (star_number >= 4) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(new StringBuilder("https://play.google.com/store/apps/details?id=").append(this.context.getPackageName()).toString()));
                    context.startActivity(intent);
                    this.dismiss();
                } else if (star_number > 0) {
                    // One to three stars opens a mail chooser with the app name as the subject.
                    // The message/rfc822 type steers the chooser toward email apps.
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    //Set the address(es) of the email recipient
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
                    context.startActivity(Intent.createChooser(emailIntent, "Send Email"));
                    if (exit)
                        context.finish();
                    else
                        this.dismiss();
                } else {
                    // No star is chosen yet, so the rating bar shakes instead of submitting.
                    Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
                    ratingBar.startAnimation(shake);
                }

                break;
            // Later leaves without rating. When exit is set, it finishes the host Activity rather
            // than only the dialog.
            case R.id.tv_later:
                if (exit)
                    context.finish();
                else
                    this.dismiss();
                break;
            // Each star id sets star_number to its position and redraws the bar.
            case R.id.star_1:
                star_number = 1;
                setStarBar();
                break;
            case R.id.star_2:
                star_number = 2;
                setStarBar();
                break;
            case R.id.star_3:
                star_number = 3;
                setStarBar();
                break;
            case R.id.star_4:
                star_number = 4;
                setStarBar();
                break;
            case R.id.star_5:
                star_number = 5;
                setStarBar();
                break;
        }
    }
}
