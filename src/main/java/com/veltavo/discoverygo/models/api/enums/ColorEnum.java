/*
 * Names four color slots by string keys. Unlike its sibling enums it has no reverse lookup from a
 * string.
 */
package com.veltavo.discoverygo.models.api.enums;

public enum ColorEnum {
    COLOR_1("colorOne"),
    COLOR_2("colorTwo"),
    COLOR_3("colorThree"),
    COLOR_4("colorFour");

    public String mValue;

    ColorEnum(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

}
