/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's callers; only what they use.
 */
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

/** Callbacks about the connection to a cast device (VideoCastManager.addBaseCastConsumer). */
public interface BaseCastConsumer {

    /** A cast device was selected and the sender is connected to it. */
    void onConnected();

    /** The sender is no longer connected to the cast device. */
    void onDisconnected();
}
