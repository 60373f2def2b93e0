/*
 * One entry of the feed parsed from the getAbraj call: a title, an int image, and several text
 * sections. Every field has both a getter and a setter. Only work has an explicit JSON key; the
 * other fields match keys by their own names.
 */
package com.app.iraqinews.models;

import com.google.gson.annotations.SerializedName;

public class Abraj {

    private String title;
    /**
     * Stored as an int, so the JSON value must be numeric for parsing to succeed.
     */
    private int image;
    private String tody;
    /**
     * JSON "Work" with a capital W fills work. The other fields need an exact match, such as
     * "love".
     */
    @SerializedName("Work")
    private String work ;
    private String love ;
    private String mony ;
    private String short_story;

    public Abraj(String title, int image, String tody, String work, String love, String mony , String short_story) {
        this.title = title;
        this.image = image;
        this.tody = tody;
        this.work = work;
        this.love = love;
        this.mony = mony;
        this.short_story = short_story;

    }

    public String getShort_story() {
        return short_story;
    }

    public void setShort_story(String short_story) {
        this.short_story = short_story;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setTody(String tody) {
        this.tody = tody;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setLove(String love) {
        this.love = love;
    }

    public void setMony(String mony) {
        this.mony = mony;
    }



    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }

    public String getTody() {
        return tody;
    }

    public String getWork() {
        return work;
    }

    public String getLove() {
        return love;
    }

    public String getMony() {
        return mony;
    }
}
