/*
 * Builds one slide's view in code: an AdjustableImageView that fills its container and shows
 * either a RemoteBanner's picture through Glide or a DrawableBanner's resource. Taps are not
 * resolved here. They are forwarded to the BannerSlider that owns the pager, which works out the
 * slide index itself.
 */
package com.app.iraqinews.bannerslider.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.app.iraqinews.bannerslider.banners.Banner;
import com.app.iraqinews.bannerslider.banners.DrawableBanner;
import com.app.iraqinews.bannerslider.banners.RemoteBanner;
import com.app.iraqinews.bannerslider.views.AdjustableImageView;
import com.app.iraqinews.bannerslider.views.BannerSlider;
import com.bumptech.glide.Glide;

/**
 * One page of a BannerSlider: the banner's picture; a tap reports the slider's current slide.
 */
public class BannerFragment extends Fragment {

    /**
     * Held in a plain field set by newInstance, not in the arguments bundle.
     */
    private Banner banner;

    public static BannerFragment newInstance(Banner banner) {
        BannerFragment fragment = new BannerFragment();
        fragment.banner = banner;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdjustableImageView imageView = new AdjustableImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Any other kind of Banner leaves the image empty but still clickable.
        if (banner instanceof RemoteBanner) {
            Glide.with(this).load(((RemoteBanner) banner).getUrl()).into(imageView);
        } else if (banner instanceof DrawableBanner) {
            imageView.setImageResource(((DrawableBanner) banner).getDrawable());
        }
        // The container is the slider's ViewPager, whose parent is the slider.
        final BannerSlider slider = (BannerSlider) container.getParent();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slider reads its own current item, so a tap reports the slide on screen
                // rather than a stored index.
                slider.onBannerClick();
            }
        });
        return imageView;
    }
}
