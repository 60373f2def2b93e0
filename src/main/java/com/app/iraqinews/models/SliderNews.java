package com.app.iraqinews.models;

import java.util.ArrayList;

/**
 * Response envelope of getSliderNews: data is a flat News list.
 */
public class SliderNews {
    private int errorCode;
    private String message;
    private ArrayList<News> data;

    public SliderNews(int errorCode, String message, ArrayList<News> data) {
        this.errorCode = errorCode;
        this.message = message;
        this.data = data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<News> getData() {
        return data;
    }
}
