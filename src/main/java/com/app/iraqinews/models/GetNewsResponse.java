/*
 * Envelope for the search and getNewsByID replies: errorCode, message, and a flat list of News
 * under data.
 */
package com.app.iraqinews.models;

import java.util.ArrayList;

public class GetNewsResponse {

    private int errorCode;
    private String message;
    /**
     * data holds the list itself, so getData() returns the articles directly. It is null if the
     * key is absent.
     */
    private ArrayList<News> data;

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing GetNewsResponse.
     */
    public class NewsData {

        private ArrayList<News> data;

        public NewsData(ArrayList<News> data) {
            this.data = data;
        }

        public ArrayList<News> getData() {
            return data;
        }
    }

    public GetNewsResponse(int errorCode, String message, ArrayList<News> data) {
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
