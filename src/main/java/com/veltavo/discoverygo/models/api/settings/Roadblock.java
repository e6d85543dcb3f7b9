/*
 * Plain data holder for roadblock settings: two on/off flags, a set of image and media URL
 * strings, some display text and one identifier string. Every field is public and also has a
 * getter and setter that store and return the value unchanged, with no checks on the way in. Being
 * Serializable, it can travel inside a serialized Features object. toString gives a one-line dump
 * of every field for logs.
 */
package com.veltavo.discoverygo.models.api.settings;

import java.io.Serializable;

/**
 * Roadblock data provided as part of the settings endpoint.
 */

public class Roadblock implements Serializable {

    //Booleans
    public boolean enabled;
    /**
     * Both flags default to false until set, so an object filled with no data reports the
     * roadblock and the splash page as off.
     */
    public boolean splashPageEnabled;

    //Strings: Image URLs
    public String backgroundMediaUrl;
    /**
     * Each URL string starts as null and its setter accepts null or empty text, so a null here
     * means the value was never set or was set to null.
     */
    public String splashDescriptionImageUrl;
    public String splashButtonImageUrl;
    public String splashButtonDismissImageUrl;
    public String bannerImageUrl;
    /**
     * The portrait and landscape media URLs sit beside the general backgroundMediaUrl. Nothing in
     * this class chooses among the three, so that choice happens wherever they are read.
     */
    public String backgroundMediaPortraitUrl;
    public String backgroundMediaLandscapeUrl;
    public String splashLogoImageUrl;

    //Strings: Text
    public String title;
    public String webViewLink;
    public String splashButtonDismissText;

    //Strings: IDs & codes
    public String fwCSID;

    /**
     * The accessor is named getEnabled rather than isEnabled, so code that finds accessors by name
     * must look for the get form.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getSplashPageEnabled() {
        return splashPageEnabled;
    }

    public void setSplashPageEnabled(boolean splashPageEnabled) {
        this.splashPageEnabled = splashPageEnabled;
    }

    public String getBackgroundMediaUrl() {
        return backgroundMediaUrl;
    }

    public void setBackgroundMediaUrl(String backgroundMediaUrl) {
        this.backgroundMediaUrl = backgroundMediaUrl;
    }

    public String getSplashDescriptionImageUrl() {
        return splashDescriptionImageUrl;
    }

    public void setSplashDescriptionImageUrl(String splashDescriptionImageUrl) {
        this.splashDescriptionImageUrl = splashDescriptionImageUrl;
    }

    public String getSplashButtonImageUrl() {
        return splashButtonImageUrl;
    }

    public void setSplashButtonImageUrl(String splashButtonImageUrl) {
        this.splashButtonImageUrl = splashButtonImageUrl;
    }

    public String getSplashButtonDismissText() {
        return splashButtonDismissText;
    }

    public void setSplashButtonDismissText(String splashButtonDismissText) {
        this.splashButtonDismissText = splashButtonDismissText;
    }

    public String getWebViewLink() {
        return webViewLink;
    }

    public void setWebViewLink(String webViewLink) {
        this.webViewLink = webViewLink;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundMediaPortraitUrl() {
        return backgroundMediaPortraitUrl;
    }

    public void setBackgroundMediaPortraitUrl(String backgroundMediaPortraitUrl) {
        this.backgroundMediaPortraitUrl = backgroundMediaPortraitUrl;
    }

    public String getBackgroundMediaLandscapeUrl() {
        return backgroundMediaLandscapeUrl;
    }

    public void setBackgroundMediaLandscapeUrl(String backgroundMediaLandscapeUrl) {
        this.backgroundMediaLandscapeUrl = backgroundMediaLandscapeUrl;
    }

    public String getSplashButtonDismissImageUrl() {
        return splashButtonDismissImageUrl;
    }

    public void setSplashButtonDismissImageUrl(String splashButtonDismissImageUrl) {
        this.splashButtonDismissImageUrl = splashButtonDismissImageUrl;
    }

    public String getSplashLogoImageUrl() {
        return splashLogoImageUrl;
    }

    public void setSplashLogoImageUrl(String splashLogoImageUrl) {
        this.splashLogoImageUrl = splashLogoImageUrl;
    }

    public String getFwCSID() {
        return fwCSID;
    }

    /**
     * fwCSID is kept and returned exactly as given. Its form is not checked here.
     */
    public void setFwCSID(String fwCSID) {
        this.fwCSID = fwCSID;
    }

    @Override
    public String toString() {
        // Fields are listed in an order that differs from their declarations, so dumps follow the
        // order written here. Null strings print as "null" and the booleans as true or false. A
        // newly added field needs its own append here, or it will be left out of the output.
        return new StringBuilder()
                .append("enabled = ").append(enabled)
                .append(", splashPageEnabled = ").append(splashPageEnabled)
                .append(", backgroundMediaUrl = ").append(backgroundMediaUrl)
                .append(", splashDescriptionImageUrl = ").append(splashDescriptionImageUrl)
                .append(", splashButtonImageUrl = ").append(splashButtonImageUrl)
                .append(", splashButtonDismissText = ").append(splashButtonDismissText)
                .append(", webViewLink = ").append(webViewLink)
                .append(", bannerImageUrl = ").append(bannerImageUrl)
                .append(", title = ").append(title)
                .append(", backgroundMediaPortraitUrl = ").append(backgroundMediaPortraitUrl)
                .append(", backgroundMediaLandscapeUrl = ").append(backgroundMediaLandscapeUrl)
                .append(", splashButtonDismissImageUrl = ").append(splashButtonDismissImageUrl)
                .append(", splashLogoImageUrl = ").append(splashLogoImageUrl)
                .append(", fwCSID = ").append(fwCSID)
                .toString();
    }

}
