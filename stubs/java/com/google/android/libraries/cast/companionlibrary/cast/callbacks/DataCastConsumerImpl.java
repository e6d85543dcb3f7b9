/*
 * STAND-IN for the Cast Companion Library (com.google.android.libraries.cast.companionlibrary),
 * which no registry serves. Written from the app's callers; only what they use.
 */
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

/** Connection consumer that ignores every callback; subclasses override the ones they need. */
public class DataCastConsumerImpl implements BaseCastConsumer {

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }
}
