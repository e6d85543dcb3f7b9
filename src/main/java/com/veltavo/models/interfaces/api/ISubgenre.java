/*
 * Reuses every IGenre member unchanged and declares none of its own.
 */
package com.veltavo.models.interfaces.api;

public interface ISubgenre extends IGenre {
}
