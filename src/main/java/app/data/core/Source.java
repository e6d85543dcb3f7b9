package app.data.core;

/**
 * Marker interface for components that provide data.
 */
public interface Source {
}
