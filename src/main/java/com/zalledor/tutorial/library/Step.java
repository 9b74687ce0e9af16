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

    protected Step(Parcel in) {
        b = in.readString();
        e = in.readInt();
        f = in.readInt();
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

    public static final Creator<Step> CREATOR = new Creator<Step>() {
        @Override
        public Step createFromParcel(Parcel in) {
            return new Step(in);
        }

        @Override
        public Step[] newArray(int size) {
            return new Step[size];
        }
    };
}
