/*
 * A banner that holds a drawable resource id and can be written to and read from a Parcel. The id
 * is its only state, so the parcel constructor must read exactly the one value that writeToParcel
 * writes.
 */
package com.app.iraqinews.bannerslider.banners;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;

public class DrawableBanner extends Banner implements Parcelable{

    private @DrawableRes
    int drawable;

    public DrawableBanner(@DrawableRes int drawable) {
        this.drawable = drawable;
    }

    public @DrawableRes
    int getDrawable() {
        return drawable;
    }


    protected DrawableBanner(Parcel in) {
        // writeValue stores the int as a boxed Integer, and the cast unboxes it.
        drawable = (int) in.readValue(Drawable.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(drawable);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DrawableBanner> CREATOR = new Parcelable.Creator<DrawableBanner>() {
        @Override
        public DrawableBanner createFromParcel(Parcel in) {
            return new DrawableBanner(in);
        }

        @Override
        public DrawableBanner[] newArray(int size) {
            return new DrawableBanner[size];
        }
    };
}
