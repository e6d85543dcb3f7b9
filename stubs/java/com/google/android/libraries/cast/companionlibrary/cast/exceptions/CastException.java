/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's callers; only what they use.
 */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/** A cast command could not be carried out by the receiver (for example: no media is loaded). */
public class CastException extends Exception {

    public CastException(String message) {
        super(message);
    }
}
