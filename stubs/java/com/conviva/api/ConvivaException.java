/*
 * STAND-IN for the Conviva SDK (com.conviva.api), whose served versions no longer have this API.
 * Written from the app's callers; only what they use.
 */
package com.conviva.api;

/** A Conviva call was refused (released client or player state manager, unknown session...). */
public class ConvivaException extends Exception {

    public ConvivaException(String message) {
        super(message);
    }
}
