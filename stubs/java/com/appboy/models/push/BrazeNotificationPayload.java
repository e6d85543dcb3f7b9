/*
 * Stand-in for the Braze (Appboy) Android SDK's com.appboy API, which no registry serves any more
 * (Braze renamed it). Called members only.
 */
package com.appboy.models.push;

/** A push notification's payload. */
public class BrazeNotificationPayload {
}
