/*
 * Tells whether content is given as markup or as a URL, each bound to its lowercase string.
 */
package com.veltavo.discoverygo.models.api.enums;

import app.util.CallbackUtil;

public enum FormatEnum {
    MARKUP("markup"),
    URL("url");

    public String mValue;

    FormatEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Has no fallback constant, unlike the other lookups here. An unmatched or null value throws
     * IllegalArgumentException, which callers must handle.
     */
    public static FormatEnum fromValue(String value) {
        for (FormatEnum r : FormatEnum.values()) {
            if (r.getValue().equals(value)) {
                return r;
            }
        }

        throw new IllegalArgumentException(CallbackUtil.concat("Cannot get Rel from \'", value, "\'"));
    }
}
