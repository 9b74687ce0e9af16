/*
 * Builds a three-page tutorial on top of TutorialActivity. Each page is a Step with a black
 * background, an image and a caption, and the pages are added in display order: send, receive,
 * then choosing devices.
 */
package com.lanmenia.zender.shareit.activity;

import android.os.Bundle;

import com.zalledor.tutorial.library.Step;
import com.lanmenia.zender.shareit.R;

import com.zalledor.tutorial.library.TutorialActivity;

public class OnBoardingActivity extends TutorialActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The base activity is set up first, before any addFragment call adds a page.
        super.onCreate(savedInstanceState);

        Step mStep = new Step();
        mStep.backgroundColor = R.color.black;
        mStep.drawable = R.drawable.slide1;
        mStep.text = "Press SEND button and find the nearby devices";
        addFragment(mStep);

        Step mStep1 = new Step();
        mStep1.backgroundColor = R.color.black;
        mStep1.text = "Press RECEIVE button for waiting for connection";
        mStep1.drawable = R.drawable.slide2;
        addFragment(mStep1);

        Step mStep2 = new Step();
        mStep2.backgroundColor = R.color.black;
        mStep2.text = "Choose Nearby Devices, and share with them";
        mStep2.drawable = R.drawable.slide3;
        addFragment(mStep2);
    }

    /**
     * Page position changes are ignored.
     */
    @Override
    public void currentFragmentPosition(int i)
    {
    }
}
