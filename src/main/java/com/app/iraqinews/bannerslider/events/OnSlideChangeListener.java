/*
 * Callback interface that receives the int position of a newly shown slide.
 */
package com.app.iraqinews.bannerslider.events;

public interface OnSlideChangeListener {
    void onSlideChange(int position);
}
