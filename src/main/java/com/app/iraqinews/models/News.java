/*
 * One article, as parsed from the server and as passed between screens, with getters and setters
 * for most fields. Several Java names differ from their JSON keys through @SerializedName. It is
 * Parcelable, but the parcel carries only id and title, so an instance rebuilt through CREATOR has
 * every other field at null, 0 or false. The two large constructors take overlapping fields in
 * different orders, so each call must match its signature exactly.
 */
package com.app.iraqinews.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class News implements Parcelable {

    private String id;
    private String title;
    /**
     * Has a getter but no setter, and only the twenty-argument constructor fills it.
     */
    private String titlerss;
    /**
     * JSON "isNotSent" fills boldTitle, so getBoldTitle returns that value.
     */
    @SerializedName("isNotSent")
    private String boldTitle;
    /**
     * An int, so it stays 0 when the key is absent.
     */
    private int faplay;
    /**
     * JSON "fixedapps" fills redNews.
     */
    @SerializedName("fixedapps")
    private String redNews;
    /**
     * JSON "descr" fills description.
     */
    @SerializedName("descr")
    private String description;
    private String author;
    private String short_story;
    private int show;
    private String category_id;
    private String category_name;
    private String date;
    private String news_read;
    private String watch;
    private String video;
    private ArrayList<String> images;
    /**
     * Starts false unless parsing, a constructor or setSaved changes it.
     */
    private boolean saved = false;
    private String imagePath;
    private boolean is_in_fav = false;

    /**
     * Rebuilds from a parcel written by writeToParcel by reading a two-element String array, id
     * then title. The order and length must match what was written, or the values land in the
     * wrong fields.
     */
    public News(Parcel in) {
        String[] data = new String[2];
        in.readStringArray(data);

        this.id = data[0];
        this.title = data[1];
    }

    /**
     * Minimal form taking id and title, the same two fields a parcel keeps.
     */
    public News(String id, String title) {
        this.id = id;
        this.title = title;
    }


    /**
     * Seven-field form; every field it does not take stays null, 0 or false.
     */
    public News(String id, String title, String description, String category_name, String date, String news_read, String imagePath) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.category_name = category_name;
        this.date = date;
        this.news_read = news_read;
        this.imagePath = imagePath;

    }

    /**
     * Seventeen-argument form. boldTitle and redNews come second and third here, but redNews is
     * fifth and boldTitle sixth in the twenty-argument form. Here faplay comes before watch, while
     * there it comes after. This form does not set titlerss, imagePath or saved.
     */
    public News(String id, String boldTitle, String redNews, String title, String description,
                String author, String short_story, int show, String category_id, String category_name,
                String date, String news_read, int faplay, String watch, String video,
                ArrayList<String> images, boolean is_in_fav) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.author = author;
        this.short_story = short_story;
        this.show = show;
        this.category_id = category_id;
        this.category_name = category_name;
        this.date = date;
        this.news_read = news_read;
        this.faplay = faplay;
        this.redNews = redNews;
        this.boldTitle = boldTitle;
        this.watch = watch;
        this.video = video;
        this.images = images;
        this.is_in_fav = is_in_fav;
    }

    /**
     * Twenty-argument form that sets every field. It is the only constructor that sets titlerss
     * and saved.
     */
    public News(String id, String title, String titlerss, String description, String redNews,
                String boldTitle, String author, String short_story, int show, String category_id,
                String category_name, String date, String news_read,
                String watch, int faplay, String video,
                ArrayList<String> images, String imagePath, boolean saved, boolean is_in_fav) {
        this.id = id;
        this.title = title;
        this.titlerss = titlerss;
        this.description = description;
        this.redNews = redNews;
        this.boldTitle = boldTitle;
        this.author = author;
        this.short_story = short_story;
        this.show = show;
        this.category_id = category_id;
        this.category_name = category_name;
        this.date = date;
        this.news_read = news_read;
        this.watch = watch;
        this.faplay = faplay;
        this.video = video;
        this.images = images;
        this.imagePath = imagePath;
        this.saved = saved;
        this.is_in_fav = is_in_fav;
    }

    public String getTitlerss() {
        return titlerss;
    }

    public String getRedNews() {
        return redNews;
    }

    public void setRedNews(String redNews) {
        this.redNews = redNews;
    }

    public String getBoldTitle() {
        return boldTitle;
    }

    public void setBoldTitle(String boldTitle) {
        this.boldTitle = boldTitle;
    }

    public int getFaplay() {
        return faplay;
    }

    public void setFaplay(int faplay) {
        this.faplay = faplay;
    }

    public boolean isIs_in_fav() {
        return is_in_fav;
    }

    public void setIs_in_fav(boolean is_in_fav) {
        this.is_in_fav = is_in_fav;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setShort_story(String short_story) {
        this.short_story = short_story;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setNews_read(String news_read) {
        this.news_read = news_read;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getShort_story() {
        return short_story;
    }

    public int getShow() {
        return show;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getDate() {
        return date;
    }

    public String getNews_read() {
        return news_read;
    }

    public String getVideo() {
        return video;
    }

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public ArrayList<String> getImages() {
        return images;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only id and title, as one String array, and ignores the flags. Adding a field means
     * changing both this method and the Parcel constructor, keeping the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringArray(new String[]{
                this.id,
                this.title
        });
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild News from a parcel; newArray
     * sizes arrays for typed reads.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public News createFromParcel(Parcel in) {
            return new News(in);
        }

        public News[] newArray(int size) {
            return new News[size];
        }
    };
}
