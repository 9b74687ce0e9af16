package com.zalledor.tutorial.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One onboarding slide: its text, its drawable and its background colour resource.
 */
public class Step implements Parcelable {
    public String text;
    public int drawable;
    public int backgroundColor;

    public Step() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(drawable);
        dest.writeInt(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
