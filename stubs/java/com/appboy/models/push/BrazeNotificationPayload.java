/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.models.push;

import android.os.Bundle;

/** A push notification's payload. */
public class BrazeNotificationPayload {

    private final Bundle mNotificationExtras;

    public BrazeNotificationPayload(Bundle notificationExtras) {
        mNotificationExtras = notificationExtras;
    }
}
