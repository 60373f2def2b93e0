/*
 * An ImageView that, when adjust-view-bounds is on and exactly one dimension is fixed, works out
 * the other dimension from the drawable's aspect ratio. Inside a scrolling ancestor the computed
 * size is used as is. Otherwise it is capped by the size the parent offers. Measuring falls back
 * to ImageView's own logic when there is no drawable, the flag is off, or both or neither
 * dimension is exact.
 */
package com.app.iraqinews.bannerslider.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AdjustableImageView extends ImageView {

    /**
     * Copy of the flag set through setAdjustViewBounds, kept because onMeasure needs to read it.
     */
    boolean mAdjustViewBounds;

    public AdjustableImageView(Context context) {
        super(context);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        mAdjustViewBounds = adjustViewBounds;
        super.setAdjustViewBounds(adjustViewBounds);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getDrawable();

        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (mAdjustViewBounds) {
            int dwidth = d.getIntrinsicWidth();
            int dheight = d.getIntrinsicHeight();
            int mHeight = MeasureSpec.getSize(heightMeasureSpec);
            int mWidth = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

            if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode != MeasureSpec.EXACTLY) {
                // Example: a 400x200 drawable with an exact height of 100 gives a width of
                // 400*100/200 = 200.
                int nWidth = dwidth * mHeight / dheight;
                if (isInsideScrollingContainer()) {
                    setMeasuredDimension(nWidth, mHeight);
                } else {
                    // Outside a scrolling ancestor the width is capped at the offered width, so
                    // 200 against an offered 150 becomes 150.
                    setMeasuredDimension(Math.min(nWidth, mWidth), mHeight);
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                // Example: a 400x200 drawable with an exact width of 300 gives a height of
                // 200*300/400 = 150.
                int nHeight = dheight * mWidth / dwidth;
                if (isInsideScrollingContainer()) {
                    setMeasuredDimension(mWidth, nHeight);
                } else {
                    setMeasuredDimension(mWidth, Math.min(nHeight, mHeight));
                }
            } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Walks up through the ViewGroup ancestors and returns true as soon as one of them delays its
     * children's pressed state, which scrolling containers report.
     */
    private boolean isInsideScrollingContainer() {
        ViewParent p = getParent();
        while (p != null && p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }
}
