/*
 * Gson model for the about and contact block of the getInfo reply, carried in
 * GetAboutResponse.data. Each field is bound to a short JSON key through @SerializedName. There
 * are only getters, so values come from parsing or from the constructor.
 */
package com.app.iraqinews.models;

import com.google.gson.annotations.SerializedName;

public class About {

    /**
     * Java names differ from the wire keys. For example, JSON "Num" fills phone_number and "Yo"
     * fills youtube. Renaming a field is harmless, but changing an annotation value breaks parsing
     * of that key.
     */
    @SerializedName("Num")
    private String phone_number;
    @SerializedName("Address")
    private String address;
    @SerializedName("Url")
    private String website;
    @SerializedName("Email")
    private String email;
    @SerializedName("Fb")
    private String facebook;
    @SerializedName("Yo")
    private String youtube;
    @SerializedName("Tu")
    private String twitter;
    @SerializedName("About")
    private String about;
    /**
     * JSON "Urllive" fills live_url.
     */
    @SerializedName("Urllive")
    private String live_url;
    @SerializedName("Idorg")
    private String idorg;

    /**
     * JSON "rsound" fills radioUrl, which getRadioUrl returns.
     */
    @SerializedName("rsound")
    private String radioUrl;

    @SerializedName("inst")
    private String instagram;

    /**
     * Takes all twelve values in field declaration order. Gson can fill the fields without calling
     * this constructor.
     */
    public About(String phone_number, String address, String website, String email, String facebook, String youtube, String twitter, String about, String live_url, String idorg, String radioUrl, String instagram) {
        this.phone_number = phone_number;
        this.address = address;
        this.website = website;
        this.email = email;
        this.facebook = facebook;
        this.youtube = youtube;
        this.twitter = twitter;
        this.about = about;
        this.live_url = live_url;
        this.idorg = idorg;
        this.radioUrl = radioUrl;
        this.instagram = instagram;
    }

    public String getRadioUrl() {
        return radioUrl;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getAddress() {
        return address;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebook() {
        return facebook;
    }

    public String getYoutube() {
        return youtube;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getAbout() {
        return about;
    }

    public String getLive_url() {
        return live_url;
    }

    public String getIdorg() {
        return idorg;
    }

    public String getInstagram() {
        return instagram;
    }
}
