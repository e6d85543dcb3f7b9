/*
 * Empty interface with no methods; ExtraMarker and ImageListener extend it.
 */
package app.listener;

public interface BaseMarker
{
}
