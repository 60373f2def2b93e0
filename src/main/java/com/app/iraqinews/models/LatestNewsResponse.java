/*
 * Envelope for the latest and category news replies. Here the articles sit one level deeper than
 * in GetNewsResponse: data is an object whose own data field holds the list. extra carries paging
 * info as a list of Extra.
 */
package com.app.iraqinews.models;

import java.util.ArrayList;

public class LatestNewsResponse {

    private int errorCode;
    private String message;
    /**
     * Reading the articles takes getData().getData(). Either step is null if its key is missing.
     */
    private NewsData data;
    /**
     * A list, so paging values are read from an element; an empty list has none.
     */
    private ArrayList<Extra> extra;

    public class NewsData {

        private ArrayList<News> data;

        public NewsData(ArrayList<News> data) {
            this.data = data;
        }

        public ArrayList<News> getData() {
            return data;
        }
    }

    public LatestNewsResponse(int errorCode, String message, NewsData data , ArrayList<Extra> extra) {
        this.errorCode = errorCode;
        this.message = message;
        this.data = data;
        this.extra = extra;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public NewsData getData() {
        return data;
    }

    public ArrayList<Extra> getExtra() {
        return extra;
    }
}
