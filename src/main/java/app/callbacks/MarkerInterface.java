/*
 * Empty interface; implementing it adds no methods, only the type.
 */
package app.callbacks;

public interface MarkerInterface
{
}
