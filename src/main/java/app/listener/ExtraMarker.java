/*
 * Empty interface that adds nothing to BaseMarker beyond its own type.
 */
package app.listener;

public interface ExtraMarker extends BaseMarker
{
}
