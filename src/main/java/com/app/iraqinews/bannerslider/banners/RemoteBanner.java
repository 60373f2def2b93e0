package com.app.iraqinews.bannerslider.banners;

import com.app.iraqinews.models.News;

/**
 * A slide of the picture at an address.
 */
public class RemoteBanner extends Banner {

    private String url;

    /**
     * The app passes 1 as kind; nothing reads it.
     */
    public RemoteBanner(String url, News news, int kind) {
        this.url = url;
        this.news = news;
    }

    public String getUrl() {
        return url;
    }
}
