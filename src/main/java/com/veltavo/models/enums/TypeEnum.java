package com.veltavo.models.enums;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.EnumSet;

/**
 * Enum of Types.
 */
public enum TypeEnum {

    SHOW("show"),

    // VOD Stream Types
    VIDEO("video"),
    STUNT("stunt"),

    // VOD Types
    /**
     * Video Episode
     */
    EPISODE("episode"),
    /**
     * Extra
     */
    EXTRA("extra"),
    CLIP("clip"),
    MANUAL("manual"),
    CURATED_LIST("curatedlist"),
    GENRE("genre"),
    CURATED_LIST_WITH_ITEMS("curatedlistwithitems"),

    // Web types
    ABOUT("about"),
    CONTACT("contact"),
    FAQ("faq"),
    PRIVACY("privacy"),
    TERMS("terms"),

    SERIES("series"),
    SPECIAL("special"),
    LIMITED("limited"),
    EVENT("event"),
    PREVIEW("preview"),

    MYVIDEOS_VIDEO("myvideos_video"),
    MYVIDEOS_SHOW("myvideos_show"),

    GO_LOGO_IMAGE("gologo"),
    PLATFORMS_ANDROID("android"),
    SHOWLOGO_IMAGE("showlogo"),
    /**
     * Keyart Logo Type
     */
    KEYART_LOGO("keyart_withlogo"),

    /**
     * Link Type
     */
    LINK("Link"),

    NULL("null");

    public static ImmutableSet<TypeEnum> mVodTypes;
    public String mValue;

    TypeEnum(String value) {
        mValue = value;
    }

    /**
     * Get a TypeEnum enum from its string value
     * @param type the string type
     * @return the correspondent enum semantic
     */
    public static TypeEnum fromValue(String type) {
        // The match is case-sensitive, so "Link" parses to LINK but "link" gives NULL. Null input
        // also gives NULL.
        for (TypeEnum te : values()) {
            if (te.getValue().equals(type)) {
                return te;
            }
        }
        return NULL;
    }

    /**
     * Get the set of all VOD Types, created lazily.
     * @return the VOD types
     */
    public static final ImmutableSet<TypeEnum> getVodTypes() {
        // Built on the first call and stored in the static field, so later calls return that same
        // set.
        if(mVodTypes == null) {
            // VIDEO and STUNT, grouped above as VOD stream types, are not in this set, while
            // EVENT, LIMITED and PREVIEW are.
            mVodTypes = Sets.immutableEnumSet(
                    EnumSet.of(CLIP, EPISODE, EVENT, EXTRA, LIMITED, PREVIEW));
        }
        return mVodTypes;
    }

    /**
     * Gets the TypeEnum as a string
     * @return the string representation of the type enum
     */
    public String getValue() {
        return mValue;
    }
}
