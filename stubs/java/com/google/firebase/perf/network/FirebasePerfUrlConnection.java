/*
 * Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf), which is not
 * served in a usable form. Plain pass-through to URLConnection: no traces are recorded.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
