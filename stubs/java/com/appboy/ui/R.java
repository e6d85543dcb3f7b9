/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.ui;

/** The Braze UI library's resource ids, as merged into the app's resources. */
public final class R {

    public static final class id {
        public static final int checkbox = com.veltavo.dfcgo.R.id.checkbox;

        private id() {
        }
    }

    private R() {
    }
}
