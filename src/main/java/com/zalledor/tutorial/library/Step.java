package com.zalledor.tutorial.library;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One onboarding slide: b is its text, e its drawable and f its background colour resource.
 */
public class Step implements Parcelable {
    public String b;
    public int e;
    public int f;

    public Step() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(b);
        dest.writeInt(e);
        dest.writeInt(f);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
