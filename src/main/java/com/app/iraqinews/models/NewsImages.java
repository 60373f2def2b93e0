/*
 * Wraps a single image string, read-only after construction.
 */
package com.app.iraqinews.models;

public class NewsImages {


    private String image;

    public NewsImages(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
