/*
 * Callback interface that receives the int position of a clicked banner.
 */
package com.app.iraqinews.bannerslider.events;

public interface OnBannerClickListener {
    void onClick(int position);
}
