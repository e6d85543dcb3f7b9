/*
 * Declares an empty marker interface with no methods or constants.
 */
package app.contracts;

public interface Marker2 {
}
