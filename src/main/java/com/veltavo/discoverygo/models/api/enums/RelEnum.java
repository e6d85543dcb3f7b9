/*
 * Names the link relations that content models resolve through getLinksHref and getImageHref, each
 * bound to the string used for it. fromValue turns such a string back into a constant and falls
 * back to NULL when none matches. The string need not echo the constant's name, so code that
 * builds or compares raw strings must use getValue, not name().
 */
package com.veltavo.discoverygo.models.api.enums;

import app.util.AppLog;

public enum RelEnum {
    SELF("self"),
    SHOWS("shows"),
    SEASONS("seasons"),
    /**
     * The string differs from the constant name: fromValue("alldefaulttypes_by_number") returns
     * EPISODES, while fromValue("episodes") matches nothing and returns NULL.
     */
    EPISODES("alldefaulttypes_by_number"),
    CLIPS("clips"),
    CLIPS_CATEGORIES("clips_categories"),
    CLIPS_BY_CATEGORY("category_clips"),
    RELATED_CLIPS("related_clips"),
    PREVIEWS("previews"),
    BROWSE("browse"),
    GENRES("genres"),
    SUBGENRES("subgenres"),
    /**
     * The image constants pick an aspect ratio, or the original, when passed as the type argument
     * of getImageHref.
     */
    IMAGE_1x1("1x1"),
    IMAGE_3x2("3x2"),
    IMAGE_4x3("4x3"),
    IMAGE_16x9("16x9"),
    IMAGE_ORIGINAL("original"),
    IMAGE_URL("url"),
    AUTHORIZE("authorize_networks"),
    AUTHORIZE_MOBILE("authorize_mobile"),
    TOKEN("token"),
    SHOW_PAGE("show_page"),
    MORE_SHOWS("more_shows"),
    MORE_EPISODES("more_episodes"),
    GENRE_PAGE("genre_page"),
    VIDEO_WITH_ID("video_with_id"),
    SHOW_WITH_ID("show_with_id"),
    GENRE_WITH_ID("genre_with_id"),
    CURATEDLIST_WITH_ID("curatedlist_with_id"),
    LIVESTREAM_WITH_ID("livestream_with_id"),
    AUTHORIZATION("authorization"),
    FEATURED_PAGE("featured_page"),
    NETWORKS("networks"),
    AFFILIATES("affiliates"),
    AFFILIATES_BY_NAME("affiliates_by_name"),
    WELCOME("welcome"),
    COLLECTION_WITH_SLUG("collection_with_slug"),
    EXPANDED_CURATED_LIST("collection_with_slug_expanded"),
    SHOWS_BY_NAME("shows_by_name"),
    SHOWS_BY_AIRDATE("shows_by_airdate"),
    SEARCH("search"),

    FAQ("faq"),
    PRIVACY("privacy"),
    CCPA_PRIVACY("ccpaprivacy"),
    CCPA_PRIVACY_NOTICE("ccpaprivacynotice"),
    TERMS("terms"),
    CONTACT("contact"),
    ABOUT("about"),
    LEGAL("legal"),

    LOCAL_WATCHLIST("local_watchlist"),
    SHOWS_BY_ID("shows_by_id"),
    LIVESTREAMS("livestreams"),
    SETTINGS("settings"),

    MESSAGES("messages"),

    LOGOUT("logout"),

    AFFILIATE_ERRORS("affiliate_errors"),

    EVENTS("events"),

    NULL("null");

    public String mValue;

    RelEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Linear scan over every constant in declaration order, so if two constants shared a string
     * the earlier one would win.
     */
    public static RelEnum fromValue(String value) {
        for (RelEnum r : RelEnum.values()) {
            if (r.getValue().equals(value)) {
                return r;
            }
        }
        // An unmatched or null value reaches this point. The log is flushed and NULL is returned,
        // so callers never see an exception and must test for NULL themselves.
        AppLog.tagFor(RelEnum.class);
        String message = "Could not find enum matching value '" + value + "'";
        AppLog.flush();

        return NULL;
    }
}
