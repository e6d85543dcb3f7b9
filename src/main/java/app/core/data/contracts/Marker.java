package app.core.data.contracts;

/**
 * Marker interface of the data contract classes (no members; PaginatedResult implements it).
 */
public interface Marker {
}
