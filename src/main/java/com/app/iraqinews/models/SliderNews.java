package com.app.iraqinews.models;

import java.util.ArrayList;

/**
 * Response envelope of getSliderNews, shaped as GetNewsResponse: data is a flat News list.
 */
public class SliderNews extends GetNewsResponse {

    public SliderNews(int errorCode, String message, ArrayList<News> data) {
        super(errorCode, message, data);
    }
}
