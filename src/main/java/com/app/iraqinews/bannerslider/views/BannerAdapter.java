/*
 * Supplies a pager with one BannerFragment per banner. When there are no banners and an empty-view
 * id has been set, it supplies a single EmptyViewFragment instead. In looping mode, a copy of the
 * last banner is added before the first page and a copy of the first banner after the last page.
 * getItem and getCount must follow the same page layout.
 */
package com.app.iraqinews.bannerslider.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.app.iraqinews.bannerslider.banners.Banner;
import com.app.iraqinews.bannerslider.views.fragments.BannerFragment;
import com.app.iraqinews.bannerslider.views.fragments.EmptyViewFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BannerAdapter extends FragmentStatePagerAdapter {

    private List<Banner> banners = new ArrayList<>();
    private boolean isLooping = false;
    private int emptyView;

    public BannerAdapter(FragmentManager fragmentManager, boolean isLooping, int gravity, List<Banner> banners) {
        super(fragmentManager);
        this.isLooping = isLooping;
        this.banners = banners;
        // Gravity 1 reverses the caller's list in place, not a copy.
        if (gravity == 1) Collections.reverse(banners);
    }

    public BannerAdapter(FragmentManager fragmentManager, boolean isLooping, List<Banner> banners) {
        super(fragmentManager);
        this.isLooping = isLooping;
        this.banners = banners;
    }

    @Override
    public Fragment getItem(int position) {
        if (banners.isEmpty() && emptyView > 0) {
            return EmptyViewFragment.newInstance(emptyView);
        } else if (isLooping) {
            // For 3 banners A, B and C, looping gives 5 pages: C, A, B, C, A. Pages 1 to n show
            // banners 0 to n-1.
            if (position == 0) {//first clone page
                return BannerFragment.newInstance(banners.get(banners.size() - 1));
            } else if (position == banners.size() + 1) { //last clone page
                return BannerFragment.newInstance(banners.get(0));
            } else {
                return BannerFragment.newInstance(banners.get(position - 1));
            }
        } else {
            return BannerFragment.newInstance(banners.get(position));
        }
    }

    @Override
    public int getCount() {
        // Empty banners give 1 page if an empty view is set and 0 otherwise. Otherwise the count
        // is n, or n+2 when looping.
        if (banners.isEmpty()) return emptyView > 0 ? 1 : 0;
        else return isLooping ? banners.size() + 2 : banners.size();
    }

    public void setEmptyView(int emptyView) {
        this.emptyView = emptyView;
        // Refreshes so the page count can switch between 0 and 1 for an empty banner list.
        notifyDataSetChanged();
    }
}
