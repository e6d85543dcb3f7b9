/*
 * Enumerates four content kinds, declared in a fixed ordinal order.
 */
package app.ui.contenttype;

public enum ContentType {
    VIDEO, SHOW, MANUAL, CURATEDLIST
}
