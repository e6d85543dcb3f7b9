/*
 * Empty interface; implementing it adds no methods, only the type.
 */
package app.listeners.browse;

public interface PlaceholderListener
{
}
