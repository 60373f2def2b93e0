package com.app.iraqinews.models;

import java.util.List;

/**
 * Response envelope of getCategories: the first element of data is the category list.
 */
public class GetCategoriesResponse {
    private int errorCode;
    private String message;
    private List<List<Category>> data;

    public GetCategoriesResponse(int errorCode, String message, List<List<Category>> data) {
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

    public List<List<Category>> getData() {
        return data;
    }
}
