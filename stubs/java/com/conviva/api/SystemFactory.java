/*
 * STAND-IN for the Conviva SDK (com.conviva.api), whose served versions no longer have this API.
 * Written from the app's callers; only what they use.
 */
package com.conviva.api;

import android.content.Context;

/** The platform services a Client runs on (here: the Android context). Released once, when the client goes. */
public class SystemFactory {
    private final Context mContext;
    private boolean mReleased;

    public SystemFactory(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized boolean isReleased() {
        return mReleased;
    }

    public synchronized void release() {
        mReleased = true;
    }
}
