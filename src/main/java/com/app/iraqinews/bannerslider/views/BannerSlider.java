package com.app.iraqinews.bannerslider.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.iraqinews.bannerslider.banners.Banner;
import com.app.iraqinews.bannerslider.events.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages its banners right to left over a ViewPager and moves on by itself every interval ms.
 */
public class BannerSlider extends FrameLayout {

    private ViewPager viewPager;
    private List<Banner> banners = new ArrayList<>();
    private boolean loopSlides = false;
    private int interval;
    private OnBannerClickListener onBannerClickListener;

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, interval);
        }
    };

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A looping slider leaves a clone page for the real page it copies.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                int count = banners.size();
                if (loopSlides && state == ViewPager.SCROLL_STATE_IDLE && count > 0) {
                    if (viewPager.getCurrentItem() == 0) viewPager.setCurrentItem(count, false);
                    else if (viewPager.getCurrentItem() == count + 1) viewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        setAdapter();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
        setAdapter();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(nextSlide);
        if (interval > 0) postDelayed(nextSlide, interval);
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    /**
     * Reports the slide on screen, counted as the adapter's banners are; a clone counts as the
     * banner it copies.
     */
    public void onBannerClick() {
        int position = viewPager.getCurrentItem();
        if (loopSlides) position = (position - 1 + banners.size()) % banners.size();
        if (onBannerClickListener != null) onBannerClickListener.onClick(position);
    }

    /**
     * Gravity 1 shows the slides right to left; the adapter reverses a copy, so the caller's list
     * keeps its order.
     */
    private void setAdapter() {
        viewPager.setAdapter(new BannerAdapter(fragmentManager(), loopSlides, 1, new ArrayList<>(banners)));
        if (loopSlides && !banners.isEmpty()) viewPager.setCurrentItem(1, false);
    }

    /**
     * The child manager of the fragment whose view holds this slider, else the activity's.
     */
    private FragmentManager fragmentManager() {
        FragmentManager activityManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        for (Fragment fragment : activityManager.getFragments()) {
            for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                if (parent == fragment.getView()) return fragment.getChildFragmentManager();
            }
        }
        return activityManager;
    }
}
