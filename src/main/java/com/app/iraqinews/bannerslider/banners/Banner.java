package com.app.iraqinews.bannerslider.banners;

import com.app.iraqinews.models.News;

/**
 * One slide of a BannerSlider; getNews() is the article it stands for, null for a plain drawable.
 */
public class Banner {

    protected News news;

    public News getNews() {
        return news;
    }
}
