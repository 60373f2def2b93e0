/*
 * Envelope for the getInfo reply: an About payload plus an error code and a message, all
 * read-only.
 */
package com.app.iraqinews.models;

public class GetAboutResponse {
    private About data;
    private int errorCode;
    private String message;

    public GetAboutResponse(About data, int errorCode, String message) {
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public About getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
