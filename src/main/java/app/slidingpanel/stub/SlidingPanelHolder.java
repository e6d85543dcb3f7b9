/*
 * Declares an empty public class that has no declared fields or methods.
 */
package app.slidingpanel.stub;

public class SlidingPanelHolder {
}
