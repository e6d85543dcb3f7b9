/*
 * The four kinds of device the app tells apart: phone, small tablet, tablet and TV.
 */
package model.types;

public enum DeviceType {
    Phone, SmallTablet, Tablet, TV
}
