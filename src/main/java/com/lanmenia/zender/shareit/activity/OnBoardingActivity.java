package com.lanmenia.zender.shareit.activity;

import android.os.Bundle;

import com.zalledor.tutorial.library.Step;
import com.lanmenia.zender.shareit.R;

import d.e.a.a.e_2;

public class OnBoardingActivity extends e_2
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Each Step gets the same color resource plus its own drawable and text. The order of
        // addFragment calls sets the slide order, three slides in all.
        Step mStep = new Step();
        mStep.f = R.color.black;
        mStep.e = R.drawable.slide1;
        mStep.b = "Press SEND button and find the nearby devices";
        addFragment(mStep);

        Step mStep1 = new Step();
        mStep1.f = R.color.black;
        mStep1.b = "Press RECEIVE button for waiting for connection";
        mStep1.e = R.drawable.slide2;
        addFragment(mStep1);

        Step mStep2 = new Step();
        mStep2.f = R.color.black;
        mStep2.b = "Choose Nearby Devices, and share with them";
        mStep2.e = R.drawable.slide3;
        addFragment(mStep2);
    }

    @Override
    public void currentFragmentPosition(int i)
    {
    }
}
