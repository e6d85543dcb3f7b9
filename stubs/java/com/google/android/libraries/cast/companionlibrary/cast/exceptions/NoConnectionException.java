/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's callers; only what they use.
 */
package com.google.android.libraries.cast.companionlibrary.cast.exceptions;

/** There is no connection to a cast device. */
public class NoConnectionException extends Exception {

    public NoConnectionException(String message) {
        super(message);
    }
}
